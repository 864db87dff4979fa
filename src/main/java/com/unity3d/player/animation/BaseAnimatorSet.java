package com.unity3d.player.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the dialog enter and exit animations: a subclass sets its duration in an initializer
 * and fills animatorSet in setAnimation; playOn builds a fresh set for each run, so a dialog that
 * is shown again does not stack animations or listeners.
 */
public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet;
    private AnimatorListener listener;

    public abstract void setAnimation(View target);

    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        animatorSet = new AnimatorSet();
        setAnimation(target);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * The callbacks are those of the library's listener (start, repeat, end, cancel), so one is
     * handed to the set as it is.
     */
    public interface AnimatorListener extends Animator.AnimatorListener {
    }
}
