/*
 * Shows a rating dialog whose star bar reports to a RatingListener and whose cancel button reports
 * to a click listener, with enter and exit animations. setContentView inflates realView and binds
 * both listeners before installing it. It must run before show, dismiss or setmClickListener touch
 * realView. The enter animation plays each time the window is attached. The exit animation plays
 * only while the isDismissAnim flag is set through SetShowDismissAnimation; otherwise dismiss
 * closes the dialog at once.
 */
package com.unity3d.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

public class RateDialog extends Dialog {

    /**
     * Used only for the cancel button; the stars report through ratingListener.
     */
    View.OnClickListener mClickListener;

    public void show() {
        super.show();
    }

    public void setContentView(int layoutResID) {
        realView = View.inflate(context, layoutResID, null);
        // Binding happens on the inflated view before it becomes the content; the lookups work
        // either way, since the view is already built.
        bindListener();// 绑定事件
        setContentView(realView);
    }

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        // Rebinding also sets the star listener again to the stored ratingListener.
        bindListener();// 如果调用setmClickListener则覆盖之前的绑定，所以要重新绑定
    }

    private void bindListener() {
        // The star bar listener is always set; the cancel button only when a click listener exists.
        ProperRatingBar ratingbar = ((ProperRatingBar)realView.findViewById(R.id.rate_content_stars));
        // ratingListener is passed to the bar as stored, null included.
        ratingbar.setListener(ratingListener);
        if (mClickListener != null) {
        	realView.findViewById(R.id.rate_cancel).setOnClickListener(mClickListener);
           
        }
    }

    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_LEFT = 2;
    public static final int FROM_RIGHT = 3;

    BaseAnimatorSet showAnim;
    BaseAnimatorSet dismissAnim;
    protected Context context;
    private boolean isShowAnim; // 是否启动显示动画
    private boolean isDismissAnim; // 是否启动消失动画
    private View realView; // 真实的被显示的View，其他都是陪衬
    /**
     * Given in the constructor, so it is in place before setContentView binds the stars.
     */
    RatingListener ratingListener;
    /**
     * 启动显示动画
     * 
     * @param direct
     *            0: FROM_TOP； 1: FROM_BOTTOM； 2: FROM_LEFT； 3: FROM_RIGHT
     */
    public void show(int direct) {
        // Values outside the four constants keep the current pair.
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
        // The pair is chosen before show() so that onAttachedToWindow plays the new enter
        // animation.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public RateDialog(Context context,View.OnClickListener listener,RatingListener lis) {
        super(context);
        this.context = context;
        this.mClickListener=listener;
        this.ratingListener=lis;
        
        setDialogTheme();
    }

    /**
     * Called from the constructor because requestWindowFeature must come before any
     * setContentView.
     */
    private void setDialogTheme() {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗

        showAnim = new BounceBottomEnter();// 进来效果
        dismissAnim = new SlideBottomExit();// 出去效果
    }

    /**
     * Despite its name, this enables the exit animation for the next dismiss; it does not affect
     * the enter animation.
     */
    public void SetShowDismissAnimation(boolean isShow) {
        this.isDismissAnim = isShow;
    }

    public void dismiss() {
        // Without the flag, the window closes at once with no animation.
        if (!isDismissAnim) {
            super.dismiss();
        } else {
            // The flag stays true while the animation runs, and onAnimationEnd or
            // onAnimationCancel clears it before closing. Each animated dismiss therefore needs a
            // new SetShowDismissAnimation(true). For example: set true, dismiss (animated), show,
            // dismiss (instant).
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    isDismissAnim = true;
                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    isDismissAnim = false;
                    superDismiss();// 调用父类的dismiss方法
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    isDismissAnim = false;
                    superDismiss();// 调用父类的dismiss方法
                }
            }).playOn(realView);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each show plays the enter animation on realView.
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                isShowAnim = true;
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                isShowAnim = false;
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                isShowAnim = false;
            }
        }).playOn(realView);
    }

    /**
     * Closes the window with no flag check or animation; the exit callbacks use it once the
     * animation is over.
     */
    public void superDismiss() {
        super.dismiss();
    }

}
