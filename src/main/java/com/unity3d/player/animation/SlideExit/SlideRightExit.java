/*
 * Dialog exit animation: the view slides one screen width to the right and fades to transparent
 * over the set's 500 ms.
 */
package com.unity3d.player.animation.SlideExit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.unity3d.player.animation.BaseAnimatorSet;

public class SlideRightExit extends BaseAnimatorSet {

    {
        duration = 500;
    }

    @Override
    public void setAnimation(View target) {
        // Slides right by the screen width, fading out on the way.
        int distanceX = target.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide display the view moves from 0 to 1080 px.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0, distanceX),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
