/*
 * Carries the activity, a direct value and the container for a banner as one bus message.
 */
package com.unity3d.player.events;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Banner event; type is 0 (the large banner) unless set by the four-argument constructor.
 */
public class ShowAdmobBannerEvent {
    public Activity activity;
    public int direct;
    public RelativeLayout adContainer;
    /**
     * Both constructors leave this at 0 except the four-argument one, which overwrites it.
     */
    public int type = 0;
    public ShowAdmobBannerEvent(Activity activity, int direct, RelativeLayout adContainer) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
    }
    /**
     * The only way to set type at construction; the three-argument form keeps 0.
     */
    public ShowAdmobBannerEvent(Activity activity, int direct, RelativeLayout adContainer, int type) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
        this.type = type;
    }
}
