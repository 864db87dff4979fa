/*
 * Shows an unanimated dialog. setContentView(int) inflates a layout and binds the click listener
 * to its dialog_txt_ok button, and Show(String, String) fills the title and content text views
 * before showing. The constructor styles the window, so setContentView(int) must come after it and
 * before Show or setmClickListener, which read realView.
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
import android.widget.TextView;

import unity.template.R;

public class TextDialog extends Dialog {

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

    private View realView;
    protected Context context;
    View.OnClickListener mClickListener;


    @Override
    public void setContentView(int layoutResID) {
        realView = View.inflate(context,layoutResID,null);
        bindListener();
        setContentView(realView);
    }

    public void setmClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        bindListener();
    }
    /**
     * A null listener leaves the button unbound.
     */
    private void bindListener(){
        if(mClickListener!=null) {
            realView.findViewById(R.id.dialog_txt_ok).setOnClickListener(mClickListener);
        }
    }

    /**
     * The inflated layout must contain dialog_txt_title and dialog_txt_content TextViews, since
     * the cast and setText act on what findViewById returns. The text is set before show(), so it
     * is already in place when the dialog appears.
     */
    public void Show(String title,String content) {
        ((TextView)this.realView.findViewById(R.id.dialog_txt_title)).setText(title);
        ((TextView)this.realView.findViewById(R.id.dialog_txt_content)).setText(content);
        show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public TextDialog(Context context, View.OnClickListener l) {
        super(context);
        this.context = context;
        this.mClickListener = l;
        setDialogTheme();
    }

    // no title bar, transparent background, dimmed content behind
    private void setDialogTheme() {
        // FEATURE_NO_TITLE must come before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
