package com.unity3d.player.events;

/**
 * Rewarded ad request for a placement; isRelay passes it on to Unity rewarded ads when none is
 * loaded.
 */
public class ShowAdmobReward {
    public String point;
    public boolean isRelay;
    public ShowAdmobReward(String point, boolean relay) {
        this.point = point;
        this.isRelay = relay;
    }
}
