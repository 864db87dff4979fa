package com.unity3d.player.events;

/**
 * Event asking for a rewarded ad for a placement.
 */
public class ShowReward {
    public String point;
    public ShowReward(String point) {
        this.point = point;
    }
}
