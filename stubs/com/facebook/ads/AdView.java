// Stand-in for Facebook Audience Network's AdView: a FrameLayout that "loads" at once, shows its placement id and tells onAdLoaded on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Fetches nothing, unlike the library: a gray label fills the banner and onAdLoaded always
     * follows, on the main looper.
     */
    @Override
    public void loadAd() {
        Log.i("AdStandIn", "Facebook AdView stand-in: loading banner " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Ad " + mPlacementId);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            int width = mAdSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (mAdSize.getWidth() * density);
            removeAllViews();
            addView(label, new LayoutParams(width, (int) (mAdSize.getHeight() * density)));
            if (mAdListener != null) {
                mAdListener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        removeAllViews();
        mAdListener = null;
    }
}
