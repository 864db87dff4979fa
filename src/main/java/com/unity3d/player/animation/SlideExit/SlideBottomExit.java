/*
 * Dialog exit animation: the view slides one screen height down and fades to transparent, both
 * over the set's 500 ms.
 */
package com.unity3d.player.animation.SlideExit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.unity3d.player.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    {
        duration = 500;
    }

    @Override
    public void setAnimation(View target) {
        // Slides down by the screen height, fading out on the way.
        int distanceY = target.getResources().getDisplayMetrics().heightPixels;
        // Played together, so the fade ends just as the view leaves.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, distanceY),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
