/*
 * Plays one video full screen: onCreate drops the title bar, sets the full-screen flag and reads
 * the id extra, finishing at once when the id is absent. Otherwise it builds a WebView with
 * JavaScript on and autoplay allowed without a tap, and loads the embed page with autoplay=1. The
 * lifecycle overrides pass pause and resume to the WebView and destroy it before the activity
 * goes. Each override checks for the null field that an early finish leaves behind.
 */
package com.unity3d.player.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one YouTube video full screen through its embed page, from the id that UnityWebViewClient
 * cut from the link.
 */
public class YuuPlayerFullscreen extends Activity {

    public static final String PARAM_VIDEO_ID = "video_id";
    public static final String PARAM_VIDEO_QUALITY = "video_quality";

    private WebView mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String videoId = getIntent().getStringExtra(PARAM_VIDEO_ID);
        // Finishing here leaves mPlayer null, which is why every lifecycle override checks it.
        if (videoId == null) {
            finish();
            return;
        }

        mPlayer = new WebView(this);
        mPlayer.getSettings().setJavaScriptEnabled(true);
        // Without this the autoplay=1 request would wait for a user tap, since media playback
        // needs a gesture by default.
        mPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Plain clients keep the player's own links inside this view instead of opening this
        // screen again.
        mPlayer.setWebViewClient(new WebViewClient());
        mPlayer.setWebChromeClient(new WebChromeClient());
        setContentView(mPlayer);
        mPlayer.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity still exists.
        if (mPlayer != null) {
            mPlayer.destroy();
        }
        super.onDestroy();
    }
}
