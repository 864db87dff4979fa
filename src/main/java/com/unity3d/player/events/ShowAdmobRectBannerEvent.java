/*
 * Carries the same three values as ShowAdmobBannerEvent but has no type field.
 */
package com.unity3d.player.events;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Event asking for a rectangle banner in adContainer.
 */
public class ShowAdmobRectBannerEvent {
    public Activity activity;
    public int direct;
    public RelativeLayout adContainer;
    /**
     * Stores the references as given, without checking them.
     */
    public ShowAdmobRectBannerEvent(Activity activity, int direct, RelativeLayout adContainer) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
