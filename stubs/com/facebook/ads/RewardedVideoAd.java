// Stand-in for Facebook Audience Network's RewardedVideoAd: show() tells completed (the reward), then closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void Shown(String line) {
        mAdListener.onLoggingImpression(this);
        mAdListener.onRewardedVideoCompleted();
        mAdListener.onRewardedVideoClosed();
    }
}
