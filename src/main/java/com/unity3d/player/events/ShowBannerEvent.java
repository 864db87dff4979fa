package com.unity3d.player.events;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Banner request from a screen; type is 0 (the large banner).
 */
public class ShowBannerEvent {
    public Activity activity;
    public int direct;
    public RelativeLayout adContainer;
    public int type = 0;
    public ShowBannerEvent(Activity activity, int direct, RelativeLayout adContainer) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
