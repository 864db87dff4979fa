// Stand-in for Facebook Audience Network's InterstitialAd: show() logs the ad, then tells displayed and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void Shown(String line) {
        System.out.println(line);
        mAdListener.onInterstitialDisplayed(this);
        mAdListener.onLoggingImpression(this);
        mAdListener.onInterstitialDismissed(this);
    }
}
