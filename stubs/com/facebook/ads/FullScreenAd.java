// Stand-in for Facebook Audience Network: what its full-screen ads share. loadAd "loads" at once
// (listener told on the main thread); show() logs the ad and tells the listener through Shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String mPlacementId;
    protected L mAdListener;
    private boolean mLoaded;

    FullScreenAd(String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(L adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        Log.i("AdStandIn", Name() + " loading " + mPlacementId);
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
            Log.w("AdStandIn", Name() + " " + mPlacementId + " is not loaded yet");
            return false;
        }
        mLoaded = false;
        String line = Name() + " showing ad " + mPlacementId;
        Log.i("AdStandIn", line);
        if (mAdListener != null) {
            Shown(line);
        }
        return true;
    }

    /** Tells the listener what showing the ad did; line is what was logged. */
    protected abstract void Shown(String line);

    private String Name() {
        return "Facebook " + getClass().getSimpleName() + " stand-in:";
    }

    @Override
    public void destroy() {
        mLoaded = false;
        mAdListener = null;
    }
}
