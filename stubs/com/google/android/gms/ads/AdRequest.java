// Stand-in for AdMob's AdRequest: holds the keywords and network extras it was built with, for the stand-in ads' logs.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    private final List<String> mKeywords;
    private final Map<String, Bundle> mNetworkExtras;

    private AdRequest(Builder builder) {
        mKeywords = new ArrayList<>(builder.mKeywords);
        mNetworkExtras = new LinkedHashMap<>(builder.mNetworkExtras);
    }

    @Override
    public String toString() {
        return "AdRequest{keywords=" + mKeywords + ", extras=" + mNetworkExtras.keySet() + "}";
    }

    public static final class Builder {
        /**
         * Keywords are kept in a list, so a repeated keyword appears twice, unlike AdMob's
         * AdRequest, whose getKeywords gives a set.
         */
        private final List<String> mKeywords = new ArrayList<>();
        private final Map<String, Bundle> mNetworkExtras = new LinkedHashMap<>();

        public Builder addKeyword(String keyword) {
            mKeywords.add(keyword);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass.getSimpleName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
