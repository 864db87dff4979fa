// Stand-in for AdMob's Facebook mediation adapter: only named in requests; its builder makes the extras bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public final class FacebookAdapter {
    private FacebookAdapter() {
    }

    public static class FacebookExtrasBundleBuilder {
        private boolean mIsExpandableIcon;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean isExpandable) {
            mIsExpandableIcon = isExpandable;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("expandable_icon", mIsExpandableIcon);
            return bundle;
        }
    }
}
