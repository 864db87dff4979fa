/*
 * A 600 ms exit animation that shrinks a view toward a tenth of its size, first nudging it up 60
 * px and then sending it down by its own measured height. The view stays opaque for the first half
 * and fades out in the second.
 */
package com.unity3d.player.animation.ZoomExit;

import android.view.View;

import com.unity3d.player.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutBottomExit extends BaseAnimatorSet {

    {
        duration = 600;
    }

    @Override
    public void setAnimation(View target) {
        // With measure(0, 0) both specs are UNSPECIFIED, so the height is the view's preferred
        // size. A view 200 px tall ends at translationY 200.
        target.measure(0, 0);
        int distanceY = target.getMeasuredHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, -60, distanceY)
        );
    }
}
