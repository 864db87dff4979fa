/*
 * A static entry point for the promotion ads. Init stores the context and posts
 * RequestCrossAdEvent("create") on the default EventBus. InitCrossAds creates the shared CrossAd
 * once and re-initialises it with each activity passed in, which rebuilds its dialogs.
 */
package com.unity3d.player.cross;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.events.RequestCrossAdEvent;

import org.greenrobot.eventbus.EventBus;

public class CrossHelper {
    private static Activity mActivity;
    private static Context mContext;
    private static CrossAd mCrossAd = null;

    public static void Init(Context context) {
        mContext = context;

        EventBus.getDefault().post(new RequestCrossAdEvent("create"));
    }

    public static void InitCrossAds(Activity activity) {
        mActivity = activity;

        // The CrossAd is kept across calls, but Init replaces its activity and dialogs every time.
        if (mCrossAd == null) {
            mCrossAd = new CrossAd();
        }

        mCrossAd.Init(mActivity);
    }

    public static void Release(Context context) {

    }
}
