// Stand-in for Facebook Audience Network's InterstitialAd: loadAd "loads" at once (listener told on the main thread); show() logs the ad, then tells displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String mPlacementId;
    private InterstitialAdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        Log.i("AdStandIn", "Facebook InterstitialAd stand-in: loading " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            if (mAdListener != null) {
                mAdListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            Log.w("AdStandIn", "Facebook InterstitialAd stand-in: " + mPlacementId + " is not loaded yet");
            return false;
        }
        mLoaded = false;
        String line = "Facebook InterstitialAd stand-in: showing ad " + mPlacementId;
        Log.i("AdStandIn", line);
        System.out.println(line);
        if (mAdListener != null) {
            mAdListener.onInterstitialDisplayed(this);
            mAdListener.onLoggingImpression(this);
            mAdListener.onInterstitialDismissed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        mLoaded = false;
        mAdListener = null;
    }
}
