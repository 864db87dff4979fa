package com.unity3d.player.uifragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.events.H5RewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unity.template.R;

/**
 * The game tab of the H5 screen: the game page runs in a WebView, and a finished reward video
 * reaches it as a call to the page's onReward(placement) function.
 */
public class H5Fragment extends BaseFragment {

    public String mUrl;
    private WebView mWiki;

    @Override
    public void SetUrl(String url) {
        mUrl = url;
    }

    /**
     * The description URL is the game page itself.
     */
    @Override
    public void SetDescriptionsUrl(String descriptionsUrl) {
        mUrl = descriptionsUrl;
    }

    // The H5 page carries its own icon and content, so the guide settings do not apply here.
    @Override
    public void SetGuideIconUrl(String guideIconUrl) {
    }

    @Override
    public void SetGuideConfigFolder(String folder) {
    }

    @Override
    public void SetGuideConfigAssesetFolder(String folder) {
    }

    @Override
    public void DoRefresh() {
        if (mWiki != null) {
            mWiki.reload();
        }
    }

    @Override
    public String GetTile() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public boolean OnBackpress() {
        boolean ret = false;
        if (mWiki != null && mWiki.canGoBack()) {
            mWiki.goBack();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moregames, null);

        mWiki = (WebView) view.findViewById(R.id.game_more);
        mWiki.getSettings().setJavaScriptEnabled(true);
        mWiki.getSettings().setDomStorageEnabled(true);
        mWiki.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWiki.setWebViewClient(new UnityWebViewClient());
        mWiki.loadUrl(mUrl);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWiki != null) {
            mWiki.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWiki != null) {
            mWiki.onPause();
        }
    }

    /**
     * The placement goes to the page as a quoted JavaScript string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5RewardEvent event) {
        if (mWiki != null) {
            mWiki.evaluateJavascript("onReward(" + JSONObject.quote(event.placement) + ")", null);
        }
    }
}
