package com.unity3d.player.uifragments;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.unity3d.player.events.H5RewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unity.template.R;

/**
 * The game tab of the H5 screen: the game page runs in the web tab's WebView, and a finished
 * reward video reaches it as a call to the page's onReward(placement) function.
 */
public class H5Fragment extends MoreFragment {

    @Override
    public String GetTile() {
        return getResources().getString(R.string.app_name);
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

    /**
     * The placement goes to the page as a quoted JavaScript string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5RewardEvent event) {
        View view = getView();
        if (view != null) {
            ((WebView) view.findViewById(R.id.game_more)).evaluateJavascript("onReward(" + JSONObject.quote(event.placement) + ")", null);
        }
    }
}
