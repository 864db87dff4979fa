// Stand-in for AdMob's RewardedVideoAd: loadAd "loads" at once (listener told on the main thread); show() tells opened, started, the reward, closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        Log.i("AdStandIn", "RewardedVideoAd stand-in: loading " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            if (mListener != null) {
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            Log.w("AdStandIn", "RewardedVideoAd stand-in: not loaded yet");
            return;
        }
        mLoaded = false;
        // The reward is fixed at 1 of type reward, whereas AdMob takes it from the ad unit's
        // settings.
        RewardItem reward = new RewardItem("reward", 1);
        Log.i("AdStandIn", "RewardedVideoAd stand-in: showing ad " + mAdUnitId + ", rewarding " + reward);
        if (mListener != null) {
            // All four fire at once within show().
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewarded(reward);
            mListener.onRewardedVideoAdClosed();
        }
    }
}
