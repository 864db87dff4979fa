// Stand-in for AdMob's InterstitialAd: loadAd "loads" at once (onAdLoaded on the main thread); show() logs the ad, then tells opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        Log.i("AdStandIn", "InterstitialAd stand-in: loading " + mAdUnitId + " " + request);
        // Loading always succeeds here, so onAdFailedToLoad is never told.
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoading = false;
            mLoaded = true;
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void show() {
        if (!mLoaded) {
            Log.w("AdStandIn", "InterstitialAd stand-in: " + mAdUnitId + " is not loaded yet");
            return;
        }
        mLoaded = false;
        String line = "InterstitialAd stand-in: showing ad " + mAdUnitId;
        Log.i("AdStandIn", line);
        System.out.println(line);
        // Opened and closed both fire at once inside show(), while AdMob tells closed only once
        // the user dismisses the ad.
        if (mAdListener != null) {
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        }
    }
}
