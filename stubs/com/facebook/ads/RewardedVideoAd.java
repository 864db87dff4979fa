// Stand-in for Facebook Audience Network's RewardedVideoAd: loadAd "loads" at once (listener told on the main thread); show() tells completed (the reward), then closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String mPlacementId;
    private RewardedVideoAdListener mAdListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        Log.i("AdStandIn", "Facebook RewardedVideoAd stand-in: loading " + mPlacementId);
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
            Log.w("AdStandIn", "Facebook RewardedVideoAd stand-in: " + mPlacementId + " is not loaded yet");
            return false;
        }
        mLoaded = false;
        Log.i("AdStandIn", "Facebook RewardedVideoAd stand-in: showing ad " + mPlacementId);
        if (mAdListener != null) {
            mAdListener.onLoggingImpression(this);
            mAdListener.onRewardedVideoCompleted();
            mAdListener.onRewardedVideoClosed();
        }
        return true;
    }

    @Override
    public void destroy() {
        mLoaded = false;
        mAdListener = null;
    }
}
