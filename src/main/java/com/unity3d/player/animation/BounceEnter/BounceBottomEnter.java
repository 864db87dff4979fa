package com.unity3d.player.animation.BounceEnter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.unity3d.player.animation.BaseAnimatorSet;

public class BounceBottomEnter extends BaseAnimatorSet {

    {
        duration = 800;
    }

    @Override
    public void setAnimation(View target) {
        // Starts a screen height below, fades in while rising, overshoots 30 px up and settles
        // after a 10 px rebound.
        int distanceY = target.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationY", distanceY, -30, 10, 0)
        );
    }
}
