/*
 * A dialog with no title, a transparent window and a dimmed background. It plays an enter
 * animation on its content view whenever it is attached to a window, and it can optionally play an
 * exit animation before really closing. show(int) picks a matching bounce-in and slide-out pair
 * for one of four sides, and the bottom pair is the default. While either animation runs, flags
 * make the dialog swallow touches and the back key. Only setContentView(int) fills realView, the
 * view both animations play on, so content must be set that way.
 */
package com.unity3d.player.cross;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.animation.BaseAnimatorSet;
import com.unity3d.player.animation.BounceEnter.BounceBottomEnter;
import com.unity3d.player.animation.BounceEnter.BounceLeftEnter;
import com.unity3d.player.animation.BounceEnter.BounceRightEnter;
import com.unity3d.player.animation.BounceEnter.BounceTopEnter;
import com.unity3d.player.animation.SlideExit.SlideBottomExit;
import com.unity3d.player.animation.SlideExit.SlideLeftExit;
import com.unity3d.player.animation.SlideExit.SlideRightExit;
import com.unity3d.player.animation.SlideExit.SlideTopExit;
import com.nineoldandroids.animation.Animator;

public class AdsDialog extends Dialog
{

    /**
     * These are the direction codes for show(int). Any other value keeps the current animation
     * pair.
     */
    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_LEFT = 2;
    public static final int FROM_RIGHT = 3;


    private View realView;
    /**
     * Kept so that setContentView(int) can inflate layouts with the constructor's context.
     */
    protected Context context;

    /**
     * isShowAnim and isDismissAnim are true only between an animation's start and its end or
     * cancel. isDismissAnimEnabled starts false, so by default dismiss closes the dialog at once.
     */
    private boolean isShowAnim = false;
    private boolean isDismissAnim = false;
    private boolean isDismissAnimEnabled = false;

    BaseAnimatorSet showAnim = null;

    BaseAnimatorSet dismissAnim = null;

    @Override
    public void show() {
        super.show();
    }

    /**
     * This only swaps the animation pair before showing. For example, FROM_LEFT gives
     * BounceLeftEnter on attach and SlideLeftExit for an animated dismiss. The exit half matters
     * only if SetShowDismissAnimation(true) was called.
     */
    public void show(int direct) {

        switch (direct) {
            case FROM_TOP:
                showAnim = new BounceTopEnter();
                dismissAnim = new SlideTopExit();
                break;
            case FROM_BOTTOM:
                showAnim = new BounceBottomEnter();
                dismissAnim = new SlideBottomExit();
                break;
            case FROM_LEFT:
                showAnim = new BounceLeftEnter();
                dismissAnim = new SlideLeftExit();
                break;
            case FROM_RIGHT:
                showAnim = new BounceRightEnter();
                dismissAnim = new SlideRightExit();
                break;

        }

        show();
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent and then set as the content, so realView is the
        // very view the animations move.
        realView = View.inflate(context, layoutResID, null);
        setContentView(realView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public AdsDialog(Context context)
    {
        super(context);
        this.context = context;
        // requestWindowFeature must be called before any content is set, which is why the theme is
        // applied in the constructor.
        setDialogTheme();
    }

    private void setDialogTheme()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置背景变暗
        // This bottom pair stays in effect until show(int) chooses another side.
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    /**
     * With cancelable off, neither the back key nor an outside touch cancels the dialog. CrossAd
     * uses this for forced ads.
     */
    public void DisableCancelAble() {
        setCancelable(false);
    }

    public void EnableCancelAble() {
        setCancelable(true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDismissAnim || isShowAnim) {
            return true; // consume touches while animating
        } else {

            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during either animation. Otherwise the default handling cancels the
        // dialog only if it is cancelable.
        if (isDismissAnim || isShowAnim) {
            //do nothing, forbid
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True makes dismiss play the exit animation first; input is blocked only while it runs.
     */
    public void SetShowDismissAnimation(boolean isShow) {
        isDismissAnimEnabled = isShow;
    }

    @Override
    public void dismiss()
    {
        // With the animation enabled, the real dismiss is deferred until the exit animation ends or
        // is cancelled.
        if(!isDismissAnimEnabled)
        {
            superDismiss();
        }else{	// play the exit animation, then dismiss
            // A new listener is attached on every animated dismiss. The start callback raises
            // isDismissAnim, which blocks input for the rest of the exit.
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    isDismissAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    isDismissAnim = false;
                    superDismiss();
                }
                @Override
                public void onAnimationCancel(Animator animation)
                {
                    isDismissAnim = false;
                    superDismiss();
                }
            }).playOn(realView);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs each time the window is attached, which is on every show after a dismiss, so
        // the enter animation replays each time. Input stays blocked until it ends or is
        // cancelled.
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation)
            {
                isShowAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isShowAnim = false;
            }
            @Override
            public void onAnimationCancel(Animator animation)
            {
                isShowAnim = false;
            }
        }).playOn(realView);
    }

    /**
     * Calls Dialog.dismiss directly and skips the exit animation. The animation listener uses it,
     * and so does dismiss when the animation is disabled.
     */
    public void superDismiss(){
        super.dismiss();

    }

    public void Release() {

    }
}
