package com.unity3d.player.events;

/**
 * Event asking the ad SDKs to load a rewarded ad. It carries nothing.
 */
public class LoadRewardEvent {
}
