/*
 * A 600 ms exit animation that shrinks a view toward a tenth of its size, first nudging it 60 px
 * down and then lifting it up by its measured height. The view fades out only in the second half.
 */
package com.unity3d.player.animation.ZoomExit;

import android.view.View;

import com.unity3d.player.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutTopExit extends BaseAnimatorSet {

    {
        duration = 600;
    }

    @Override
    public void setAnimation(View target) {
        // With an UNSPECIFIED measure, the height is the preferred size, so a view 200 px tall
        // ends at translationY -200.
        target.measure(0, 0);
        int distanceY = target.getMeasuredHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, 60, -distanceY)
        );
    }
}
