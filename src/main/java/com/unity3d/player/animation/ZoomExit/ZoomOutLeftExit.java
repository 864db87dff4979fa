/*
 * A 1000 ms exit animation that shrinks a view toward a tenth of its size, first nudging it 42 px
 * right and then moving it left by its own measured width. The view stays opaque for the first
 * half and fades out in the second.
 */
package com.unity3d.player.animation.ZoomExit;

import android.view.View;

import com.unity3d.player.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutLeftExit extends BaseAnimatorSet {

    {
        duration = 1000;
    }

    @Override
    public void setAnimation(View target) {
        // With measure(0, 0) both specs are UNSPECIFIED, so the width is the preferred size. A
        // view 300 px wide ends at translationX -300.
        target.measure(0, 0);
        int distanceX = target.getMeasuredWidth();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, 42, -distanceX)
        );
    }
}
