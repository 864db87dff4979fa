package com.unity3d.player.animation.BounceEnter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.unity3d.player.animation.BaseAnimatorSet;

public class BounceRightEnter extends BaseAnimatorSet {

    {
        duration = 800;
    }

    @Override
    public void setAnimation(View target) {
        // Starts a screen width to the right, fades in while moving left, overshoots 30 px and
        // settles after a 10 px rebound.
        int distanceX = target.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationX", distanceX, -30, 10, 0)
        );
    }
}
