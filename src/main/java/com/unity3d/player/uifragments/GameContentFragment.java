/*
 * Shows a game's description page in a WebView together with an icon fetched by Universal Image
 * Loader. SetDescriptionsUrl and SetGuideIconUrl must be called before onCreateView, which reads
 * both fields once. It loads the page into the WebView and starts the icon request asynchronously;
 * the request's callback either fills the icon view or hides it. Back presses walk the WebView
 * history, and pause and resume are passed on to it.
 */
package com.unity3d.player.uifragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import unity.template.R;

public class GameContentFragment extends BaseFragment {
	private WebView mWiki;
	public String mUrl;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String mDescriptionUrl;
    private String mGuideIconUrl;
	String gbaFileName;
	
	@Override
	public void SetDescriptionsUrl(String descriptionsUrl)
	{
		mDescriptionUrl = descriptionsUrl;
	}

	@Override
	public void SetGuideIconUrl(String guideIconUrl)
	{
		mGuideIconUrl = guideIconUrl;
	}

    @Override
    public boolean OnBackpress() {
        boolean ret = false;
        // mWiki stays null until onCreateView runs, so a back press before that returns false.
        if (mWiki != null) {
            if (mWiki.canGoBack()) {
                mWiki.goBack();
                ret = true;
            }
        }

    	return ret;
    }


	@Override
	public void onPause()
    {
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
	public void SetGuideConfigAssesetFolder(String path)
    {

    }
	
	@Override
	public void SetUrl(String url) {
		mUrl = url;
		
	}

	@Override
	public void DoRefresh() {
		
	}

	@Override
	public String GetTile() {
		return getResources().getString(R.string.app_name);
	}
	

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view  = inflater.inflate(R.layout.fragment_gamecontent,null);
		// Kept as a separate final reference because each listener callback has its own parameter
		// named view, which would hide the outer variable.
		final View fragmentView = view;

		WebView wikiWeb = (WebView) view.findViewById(R.id.game_descriptions);
		mWiki = wikiWeb;
		wikiWeb.loadUrl(mDescriptionUrl);

			// The load is asynchronous, so the callbacks can fire after the view has been
			// returned. They find the icon view in the layout captured above.
			ImageLoader.getInstance().loadImage(mGuideIconUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				// On failure the icon is set to GONE, so it takes no space in the layout instead
				// of leaving an empty gap.
				ImageView imageView = (ImageView) fragmentView.findViewById(R.id.game_icon_id);
				imageView.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				ImageView imageView = (ImageView) fragmentView.findViewById(R.id.game_icon_id);
				imageView.setImageBitmap(bitmap);

			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
