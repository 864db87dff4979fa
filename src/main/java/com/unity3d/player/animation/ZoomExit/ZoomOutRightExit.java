/*
 * A 1000 ms exit animation that mirrors the left exit: it shrinks the view toward a tenth of its
 * size, nudges it 42 px left, then moves it right by its measured width. It keeps full opacity
 * until halfway and then fades out.
 */
package com.unity3d.player.animation.ZoomExit;

import android.view.View;

import com.unity3d.player.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutRightExit extends BaseAnimatorSet {

    {
        duration = 1000;
    }

    @Override
    public void setAnimation(View target) {
        // The width comes from an UNSPECIFIED measure, so a 300 px view ends at translationX 300.
        // The order of animators in playTogether does not matter.
        target.measure(0, 0);
        int distanceX = target.getMeasuredWidth();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, -42, distanceX),
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0)
        );
    }
}
