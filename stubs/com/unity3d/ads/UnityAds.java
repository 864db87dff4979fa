// Stand-in for Unity Ads: ready once initialized; show() tells the listener given to initialize start, then finish COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final String DEFAULT_PLACEMENT = "video";
    private static IUnityAdsListener sListener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        Log.i("AdStandIn", "UnityAds stand-in: initialized game " + gameId + (testMode ? " (test mode)" : ""));
        sListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sListener != null) {
                sListener.onUnityAdsReady(DEFAULT_PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return sListener != null;
    }

    /**
     * Any placement counts as ready as soon as initialize has run.
     */
    public static boolean isReady(String placementId) {
        return sListener != null;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, String placementId) {
        if (sListener == null) {
            Log.w("AdStandIn", "UnityAds stand-in: not initialized, cannot show " + placementId);
            return;
        }
        Log.i("AdStandIn", "UnityAds stand-in: showing ad " + placementId);
        // Start and finish fire at once within show(), and the state is always COMPLETED.
        sListener.onUnityAdsStart(placementId);
        sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
