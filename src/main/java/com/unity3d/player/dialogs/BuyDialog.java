/*
 * Shows a purchase dialog with six price rows and a cancel button, all routed to one shared click
 * listener, and animates the dialog in and out. setContentView inflates realView. bindListener,
 * the enter animation in onAttachedToWindow and the exit animation in dismiss all act on realView,
 * so setContentView must be called before any of them. Each price row displays its price text and
 * a count read from the UnityApplication instance. show(int) picks a matching enter/exit animation
 * pair before showing, and dismiss closes the window only after the exit animation ends or is
 * cancelled.
 */
package com.unity3d.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.animation.BaseAnimatorSet;
import com.unity3d.player.animation.BounceEnter.BounceBottomEnter;
import com.unity3d.player.animation.BounceEnter.BounceLeftEnter;
import com.unity3d.player.animation.BounceEnter.BounceRightEnter;
import com.unity3d.player.animation.BounceEnter.BounceTopEnter;
import com.unity3d.player.animation.SlideExit.SlideBottomExit;
import com.unity3d.player.animation.SlideExit.SlideLeftExit;
import com.unity3d.player.animation.SlideExit.SlideRightExit;
import com.unity3d.player.animation.SlideExit.SlideTopExit;
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

public class BuyDialog extends Dialog {

    /**
     * Shared by all seven buttons, so the listener tells them apart by view id.
     */
    View.OnClickListener mClickListener;

    public void show() {
        super.show();
    }

    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the whole layout becomes the dialog content and can be
        // animated as one view.
        realView = View.inflate(context, layoutResID, null);
        setContentView(realView);
        // Binding comes after setContentView, so the button ids are looked up in the view now
        // installed.
        bindListener();// 绑定事件
    }

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        bindListener();// 如果调用setmClickListener则覆盖之前的绑定，所以要重新绑定
    }

    private void bindListener() {
        if (mClickListener != null) {
            realView.findViewById(R.id.buy_cancel).setOnClickListener(mClickListener);
            
            // Each row repeats the same steps: attach the listener, then fill in its price and
            // count text.
            View v1=realView.findViewById(R.id.buy_0_99);
            v1.setOnClickListener(mClickListener);
            // The count comes from the application object, so getApplicationContext must return a
            // UnityApplication. The value is read once per bind, so the text shows the count as it
            // was at bind time.
            InitConstView(v1,"0.99 $",""+((UnityApplication) context.getApplicationContext()).Get0dot99Times());
            
            View v2=realView.findViewById(R.id.buy_2_99);
            v2.setOnClickListener(mClickListener);
            InitConstView(v2,"2.99 $",""+((UnityApplication) context.getApplicationContext()).Get2dot99Times());
            
            View v3=realView.findViewById(R.id.buy_4_99);
            v3.setOnClickListener(mClickListener);
            InitConstView(v3,"4.99 $",""+((UnityApplication) context.getApplicationContext()).Get4dot99Times());
            
            View v4=realView.findViewById(R.id.buy_9_99);
            v4.setOnClickListener(mClickListener);
            InitConstView(v4,"9.99 $",""+((UnityApplication) context.getApplicationContext()).Get9dot99Times());

            View v5=realView.findViewById(R.id.buy_19_99);
            v5.setOnClickListener(mClickListener);
            InitConstView(v5,"19.99 $",""+((UnityApplication) context.getApplicationContext()).Get19dot99Times());

            View v6=realView.findViewById(R.id.buy_29_99);
            v6.setOnClickListener(mClickListener);
            InitConstView(v6,"29.99 $",""+((UnityApplication) context.getApplicationContext()).Get29dot99Times());
        }
    }

    private void InitConstView(View view,String price,String count){
        // Fills the game_times and game_price text views inside one purchase row. The null check
        // guards the row, but both child views are expected to exist inside it.
        if(view!=null){
            TextView buyTimes=(TextView) view.findViewById(R.id.game_times);
            buyTimes.setText(count);
            TextView buyPrice=(TextView) view.findViewById(R.id.game_price);
            buyPrice.setText(price);
        }
    }



    /**
     * Direction codes accepted by show(int).
     */
    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_LEFT = 2;
    public static final int FROM_RIGHT = 3;

    /**
     * Starts as the bottom pair set in setDialogTheme; show(int) replaces it.
     */
    BaseAnimatorSet showAnim;
    BaseAnimatorSet dismissAnim;
    RatingListener ratingListener;
    protected Context context;
    private boolean isShowAnim; // 是否启动显示动画
    private boolean isDismissAnim; // 是否启动消失动画
    private View realView; // 真实的被显示的View，其他都是陪衬

    /**
     * 启动显示动画
     * 
     * @param direct
     *            0: FROM_TOP； 1: FROM_BOTTOM； 2: FROM_LEFT； 3: FROM_RIGHT
     */
    public void show(int direct) {
        // Any value other than the four constants keeps the current pair. That is the bottom pair
        // unless an earlier call changed it.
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
        // The pair is chosen before show() because onAttachedToWindow plays showAnim when the
        // window is attached.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public BuyDialog(Context context,View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.mClickListener=listener;
        // Window setup runs in the constructor, before any content is set, because
        // requestWindowFeature only works before setContentView.
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The transparent background leaves only realView's own drawing visible while it moves.
        // FLAG_DIM_BEHIND darkens what lies under the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗

        showAnim = new BounceBottomEnter();// 进来效果
        dismissAnim = new SlideBottomExit();// 出去效果
    }


    public void dismiss() {
        // The window is not closed here. superDismiss runs from the end or cancel callback, so the
        // exit animation is seen before the dialog disappears.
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
                // A cancelled animation also closes the dialog, so an interrupted exit still ends
                // with the window gone.
                superDismiss();// 调用父类的dismiss方法
            }
        }).playOn(realView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is attached on each attach, then the enter animation plays on the content
        // view.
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
     * Bypasses the animated dismiss above; calling dismiss() from the callbacks would start the
     * exit animation again.
     */
    public void superDismiss() {
        super.dismiss();
    }
}
