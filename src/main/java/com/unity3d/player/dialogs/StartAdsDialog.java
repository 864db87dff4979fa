/*
 * Shows a dialog whose ads_ok and ads_cancel buttons share one click listener, and animates it in
 * and out. The constructor styles the window and sets a default bottom enter/exit pair.
 * setContentView(int) must then inflate realView, which binding, the enter animation and dismiss
 * all use. show(int) may swap the pair before showing, onAttachedToWindow plays the enter
 * animation, and dismiss closes the window through superDismiss only after the exit animation ends
 * or is cancelled.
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

import unity.template.R;

public class StartAdsDialog extends Dialog {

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
     * tracks the enter animation the same way.
     */
    private boolean isDismissAnim;
    private boolean isShowAnim;
    /**
     * Both default to the bottom pair in setDialogTheme, so neither is null when dismiss or
     * onAttachedToWindow uses it.
     */
    BaseAnimatorSet dismissAnim;
    BaseAnimatorSet showAnim;
    private View realView;
    protected Context context;
    View.OnClickListener mClickListener;


    public void show() {
        super.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        realView = View.inflate(context,layoutResID,null);
        // Binding before setContentView(realView) works because realView is already inflated and
        // binding needs only the view, not the window.
        bindListener();
        setContentView(realView);
    }

    public void setmClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        bindListener();
    }
    /**
     * One listener serves both buttons and must tell them apart by view id; nothing is bound while
     * it is null.
     */
    private void bindListener(){
        if(mClickListener!=null) {
            realView.findViewById(R.id.ads_ok).setOnClickListener(mClickListener);
            realView.findViewById(R.id.ads_cancel).setOnClickListener(mClickListener);
        }
    }

    /**
     * Sets the matching enter and exit pair before show(), so the dialog leaves from the side it
     * entered. Any other value keeps the previous pair; for example, show(9) after show(FROM_TOP)
     * still uses the top pair.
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
     * The context is kept because setContentView(int) inflates with it.
     */
    public StartAdsDialog(Context context,View.OnClickListener l) {
        super(context);
        this.context = context;
        this.mClickListener = l;
        setDialogTheme();
    }

    // no title bar, transparent background, dimmed content behind
    private void setDialogTheme() {
        // FEATURE_NO_TITLE has to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    /**
     * Replaces the immediate close with the exit animation on realView; the window closes only on
     * end or cancel, so a cancelled animation still closes the dialog.
     */
    public void dismiss() {
        dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                StartAdsDialog.this.isDismissAnim = true;
            }

            public void onAnimationEnd(Animator animation) {
                StartAdsDialog.this.isDismissAnim = false;
                StartAdsDialog.this.superDismiss();
            }

            public void onAnimationCancel(Animator animation) {
                StartAdsDialog.this.isDismissAnim = false;
                StartAdsDialog.this.superDismiss();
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
                StartAdsDialog.this.isShowAnim = true;
            }

            public void onAnimationEnd(Animator animation) {
                StartAdsDialog.this.isShowAnim = false;
            }

            public void onAnimationCancel(Animator animation) {
                StartAdsDialog.this.isShowAnim = false;
            }

            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(realView);
    }

    /**
     * Reaches Dialog.dismiss without the animated override; the exit listener calls it so closing
     * does not restart the animation.
     */
    public void superDismiss() {
        super.dismiss();
    }

}
