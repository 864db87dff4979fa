package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.unity3d.player.uifragments.UnityWebViewClient;

/**
 * Shows one guide page. GuideFragment passes the page path as "imageUri": an assets path (the
 * guide folder plus the item file, whose ".pdf" ContentLoader already turned into ".html"), or a
 * full uri when it carries a scheme. The item title becomes the activity title.
 */
public class UnityPdfViewActivity extends Activity {

    private WebView mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra("imageUri");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        if (uri == null) {
            finish();
            return;
        }
        if (!uri.contains("://")) {
            uri = "file:///android_asset/" + uri;
        }

        mPage = new WebView(this);
        mPage.getSettings().setJavaScriptEnabled(true);
        mPage.getSettings().setBuiltInZoomControls(true);
        mPage.setWebViewClient(new UnityWebViewClient());
        setContentView(mPage);
        mPage.loadUrl(uri);
    }

    @Override
    public void onBackPressed() {
        if (mPage != null && mPage.canGoBack()) {
            mPage.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
