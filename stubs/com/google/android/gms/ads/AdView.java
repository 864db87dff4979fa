// Stand-in for AdMob's AdView: a FrameLayout that "loads" at once, shows its unit id in its slot and tells onAdLoaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (mAdSize == null || mAdUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        Log.i("AdStandIn", "AdView stand-in: loading banner " + mAdUnitId + " " + request);
        // Loading always succeeds: the slot is filled with a grey label, then onAdLoaded follows
        // and onAdFailedToLoad is never told, unlike AdMob, which fetches over the network and can
        // fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Ad " + mAdUnitId);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            int width = mAdSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (mAdSize.getWidth() * density);
            removeAllViews();
            addView(label, new LayoutParams(width, (int) (mAdSize.getHeight() * density)));
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        });
    }
}
