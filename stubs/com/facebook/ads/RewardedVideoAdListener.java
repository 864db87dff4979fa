// Stand-in for Facebook Audience Network's RewardedVideoAdListener: adds completed (the reward) and closed.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
