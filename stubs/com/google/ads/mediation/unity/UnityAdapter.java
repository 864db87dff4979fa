// Stand-in for AdMob's Unity Ads mediation adapter: only named (as a class) in ad requests.
package com.google.ads.mediation.unity;

public final class UnityAdapter {
    private UnityAdapter() {
    }
}
