/*
 * Shows one web page in a WebView and lets back presses walk the page's history. The caller sets
 * the address with SetUrl before the view is built, because onCreateView configures the WebView
 * and loads mUrl once; a later SetUrl does not reload it. Pause and resume are passed on to the
 * WebView, and the other base-class setters and DoRefresh do nothing here.
 */
package com.unity3d.player.uifragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unity.template.R;

public class EcFragment extends BaseFragment{

	/**
	 * onCreateView loads this address, so it must be set before the view is created.
	 */
	public String mUrl;

    private WebView mWiki;

    @Override
    public boolean OnBackpress() {
        // Returns true only when the WebView stepped back one page; false means the press was not
        // consumed here.
        boolean ret = false;
        if (mWiki.canGoBack()) {
            mWiki.goBack();
            ret = true;
        }

        return ret;
    }

    @Override

    public void SetDescriptionsUrl(String descriptionsUrl)
	{

	}

	@Override
	public void SetGuideIconUrl(String guideIconUrl)
	{

	}

	@Override

		public void onPause()
		
	    {
	        // Passed on so the page stops its work while the fragment is paused; the null check
	        // covers a pause that arrives before onCreateView has run.
	        super.onPause();
	        if (mWiki != null)
	        {
	            mWiki.onPause();
	        }
	    }

	@Override
		public void onResume()
	    {
	        super.onResume();
	        if (mWiki != null)
	        {
	            mWiki.onResume();
	        }
	    }

	@Override
	public void SetGuideConfigFolder(String folder)
	{

	}

	@Override
	public void SetGuideConfigAssesetFolder(String folder)
    {

    }

	@Override
	public void DoRefresh() {

	}
    
    @Override
    public String GetTile() {
        return getResources().getString(R.string.title_more);
    }
    
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_moregames, null);

        mWiki = (WebView) view.findViewById(R.id.game_more);
        mWiki.getSettings().setJavaScriptEnabled(true);
        mWiki.getSettings().setDomStorageEnabled(true);
        mWiki.getSettings().setDatabaseEnabled(true);
        mWiki.getSettings().setAllowContentAccess(true);
        mWiki.getSettings().setAllowFileAccess(true);
        // Media autoplay without a tap can only be set from API 17, so older devices keep the
        // default.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            mWiki.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Pages loaded from file: URLs may not read other files or cross-origin content; these
        // setters exist from API 16, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mWiki.getSettings().setAllowFileAccessFromFileURLs(false);
            mWiki.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWiki.getSettings().setAppCacheEnabled(true);
        mWiki.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWiki.getSettings().setLoadsImagesAutomatically(true);
        mWiki.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Link navigation goes through UnityWebViewClient, which can open store, video and credit
        // links outside this WebView instead of loading them here.
        mWiki.setWebViewClient(new UnityWebViewClient());

        mWiki.loadUrl(mUrl);

        return view;
	}

	@Override
	public void SetUrl(String url) {
		mUrl = url;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
