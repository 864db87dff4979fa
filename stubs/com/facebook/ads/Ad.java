// Stand-in for Facebook Audience Network's Ad: what every stand-in ad can do and what its listeners are told about.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
