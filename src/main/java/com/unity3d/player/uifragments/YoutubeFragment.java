/*
 * Shows a WebView that loads the URL stored earlier through SetUrl, set up for scripts, storage
 * and media that plays without a tap. onCreateView loads mUrl as soon as the view is built, so
 * SetUrl must be called before the fragment's view is created. The WebView is paused and resumed
 * along with the fragment, and OnBackpress lets the host step back through the page history.
 */
package com.unity3d.player.uifragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unity.template.R;

public class YoutubeFragment extends BaseFragment
{

    public String mUrl;
    private WebView mWiki;

    /**
     * Returns true only when the WebView had history and went back, so the caller can count the
     * back press as handled. mWiki is assigned in onCreateView, so calling this before the view
     * exists throws.
     */
    public boolean OnBackpress()
    {
        boolean bBack = false;
        if (mWiki.canGoBack()) {
            mWiki.goBack();
            bBack = true;
        }
        return bBack;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the returned view is not attached here; the fragment
        // manager adds it to the container.
        View v = inflater.inflate(R.layout.fragment_moregames, null);
        mWiki = (WebView) v.findViewById(R.id.game_more);

        mWiki.getSettings().setJavaScriptEnabled(true);
        mWiki.getSettings().setDomStorageEnabled(true);
        mWiki.getSettings().setDatabaseEnabled(true);
        mWiki.getSettings().setAllowContentAccess(true);
        mWiki.getSettings().setAllowFileAccess(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17; turning it off lets video start
        // without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWiki.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // From API 16, file URLs are kept from reading other files or cross-origin content,
        // although file access in general is allowed above.
        if (Build.VERSION.SDK_INT >= 16) {
            mWiki.getSettings().setAllowFileAccessFromFileURLs(false);
            mWiki.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWiki.getSettings().setAppCacheEnabled(true);
        mWiki.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWiki.getSettings().setLoadsImagesAutomatically(true);
        mWiki.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// The client is set before loadUrl so that it handles the first navigation too.
		mWiki.setWebViewClient(new UnityWebViewClient ());
        // Uses the URL held at view creation; a later SetUrl call does not reload the page.
        mWiki.loadUrl(mUrl);
        return v;
    }

    public void onPause() {
        super.onPause();
        // mWiki is only assigned in onCreateView, so this check covers a fragment whose view was
        // never created.
        if (mWiki != null) {
            mWiki.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (mWiki != null) {
            mWiki.onResume();
        }
    }

  @Override
  public String GetTile() {
    return this.getResources().getString(R.string.title_video);
  }

  @Override
    public void SetGuideConfigFolder(String strPath) {

    }

    @Override
    public void SetGuideConfigAssesetFolder(String strPath) {

    }

    @Override
    public void SetUrl(String strUrl) {
        // Only stores the URL; it takes effect the next time onCreateView runs.
        mUrl =strUrl;
    }

    @Override
    public void SetDescriptionsUrl(String strUrl) {

    }
    @Override
    public void SetGuideIconUrl(String strUrl) {

    }
    public void DoRefresh() {

    }
    public  void onDestroy() {
        super.onDestroy();
    }
}
