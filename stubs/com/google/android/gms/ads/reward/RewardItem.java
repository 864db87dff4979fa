// Stand-in for AdMob's RewardItem: the type and amount a stand-in rewarded ad hands out.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String mType;
    private final int mAmount;

    public RewardItem(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    @Override
    public String toString() {
        return mAmount + " " + mType;
    }
}
