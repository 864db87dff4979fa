package com.unity3d.player.events;

/**
 * Event telling the H5 game that a reward video finished, with the ad placement it was shown for.
 */
public class H5RewardEvent {
    public String placement;
    public H5RewardEvent(String placement) {
        this.placement = placement;
    }
}
