/*
 * Static hooks for ad and lifecycle calls: Init passes the activity to UnitySDK.loadFistAds,
 * showInter posts a ShowAdmobBigEvent(true) on the default EventBus for whichever subscriber shows
 * it, and each remaining method only logs its own name.
 */
package com.mojang.minecraftpe.platforms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.player.events.ShowAdmobBigEvent;
import com.tornevel.UnitySDK;

import org.greenrobot.eventbus.EventBus;

public class PlatformTools {
    private static final String TAG = "PlatformTools";

    /**
     * Only the activity is passed on; the context argument is not read.
     */
    public static void Init(Activity activity, Context context){
        UnitySDK.loadFistAds(activity);
    }
    public static void showInter(){
        // The event is posted before logging, and delivery depends on a subscriber being
        // registered on the default bus.
        EventBus.getDefault().post(new ShowAdmobBigEvent(true));
        Log.d(TAG, "showInter");
    }
    public static void createBanner(){
        Log.d(TAG, "createBanner");
    }
    public static void showBannerAd(){
        Log.d(TAG, "showBannerAd");
    }
    public static void loadInterstitialAd(){
        Log.d(TAG, "loadInterstitialAd");
    }

    public static void showInterstitialAd(){
        Log.d(TAG, "showInterstitialAd");
    }
    public static void destroyBanner(){
        Log.d(TAG, "destroyBanner");
    }
    public static void destroy(){
        Log.d(TAG, "destroy");
    }
    public static void pause(){
        Log.d(TAG, "pause");
    }
    public static void resume(){
        Log.d(TAG, "resume");
    }

}
