/*
 * Inflates a layout with dlg_add_times and dlg_request_code buttons, routes both clicks to one
 * listener, and animates the dialog in and out. The constructor styles the window and picks a
 * default bottom enter/exit pair. setContentView(int) must run next, because binding, the enter
 * animation and dismiss all act on the inflated realView. show(int) can swap the pair first.
 * onAttachedToWindow plays the enter animation, and dismiss closes the window through superDismiss
 * only once the exit animation ends or is cancelled.
 */
package com.unity3d.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

public class RequestCodeDialog extends Dialog {

    /**
     * 顶部弹入
     */
    public static final int FROM_TOP = 0;
    /**
     * 底部弹入
     */
    public static final int FROM_BOTTOM = 1;
    /**
     * 左边弹入
     */
    public static final int FROM_LEFT = 2;
    /**
     * 右边弹入
     */
    public static final int FROM_RIGHT = 3;

    /**
     * Set true while the exit animation runs and false when it ends or is cancelled; isShowAnim
     * follows the enter animation the same way.
     */
    private boolean isDismissAnim;
    private boolean isShowAnim;
    /**
     * Both start as the bottom pair from setDialogTheme, so dismiss and onAttachedToWindow have
     * something to play even if show(int) is never called.
     */
    BaseAnimatorSet dismissAnim;
    BaseAnimatorSet showAnim;
    /**
     * The inflated layout root: animations play on it and the buttons are found in it, so it stays
     * null until setContentView(int) runs.
     */
    private View realView;
    protected Context context;
    View.OnClickListener mClickListener;

    RatingListener ratingListener;
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        // setContentView(realView) resolves to Dialog's View overload, not back to this method,
        // and keeping the reference lets the animations target the same view.
        realView = View.inflate(context,layoutResID,null);
        setContentView(realView);
        bindListener();
    }

    public void setmClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        bindListener();
    }
    /**
     * Gives both buttons the same listener, which must tell them apart by view id; a null listener
     * binds nothing.
     */
    private void bindListener(){
        if(mClickListener!=null) {
            realView.findViewById(R.id.dlg_add_times).setOnClickListener(mClickListener);
            realView.findViewById(R.id.dlg_request_code).setOnClickListener(mClickListener);
        }
    }

    private void InitConstView(View v,String title,String msg){
        if(v!=null){
            realView.findViewById(R.id.dlg_add_times).setOnClickListener(mClickListener);
            realView.findViewById(R.id.dlg_request_code).setOnClickListener(mClickListener);
        }
    }

    /**
     * Sets the enter and exit pair before show(), so both animations use the same side. Any other
     * value keeps the current pair; for example, show(7) after show(FROM_LEFT) still enters from
     * the left.
     */
    public void show(int direction) {
        switch (direction){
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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The context is kept for inflating in setContentView(int); the listener is stored now but
     * bound only once a layout exists.
     */
    public RequestCodeDialog(Context context,View.OnClickListener l) {
        super(context);
        this.context = context;
        this.mClickListener = l;
        setDialogTheme();
    }

    // no title bar, transparent background, dimmed content behind
    private void setDialogTheme() {
        // FEATURE_NO_TITLE must be requested before any content is set, which is why the
        // constructor calls this.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    /**
     * Overrides Dialog.dismiss so the window stays open until the exit animation finishes; end and
     * cancel both close it, so an interrupted animation still closes the dialog.
     */
    public void dismiss() {
        dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                RequestCodeDialog.this.isDismissAnim = true;
            }

            public void onAnimationEnd(Animator animation) {
                RequestCodeDialog.this.isDismissAnim = false;
                RequestCodeDialog.this.superDismiss();
            }

            public void onAnimationCancel(Animator animation) {
                RequestCodeDialog.this.isDismissAnim = false;
                RequestCodeDialog.this.superDismiss();
            }

            public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(realView);
    }

    /**
     * Runs once show() attaches the window, so the enter animation starts as the dialog appears.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                RequestCodeDialog.this.isShowAnim = true;
            }

            public void onAnimationEnd(Animator animation) {
                RequestCodeDialog.this.isShowAnim = false;
            }

            public void onAnimationCancel(Animator animation) {
                RequestCodeDialog.this.isShowAnim = false;
            }

            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(realView);
    }

    /**
     * Calls Dialog.dismiss directly, skipping the animated override, so the exit listener can
     * close the window without starting the animation again.
     */
    public void superDismiss() {
        super.dismiss();
    }

}
