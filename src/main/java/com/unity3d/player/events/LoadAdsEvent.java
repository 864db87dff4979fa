package com.unity3d.player.events;

/**
 * Event asking the ad SDKs to load their interstitials. It carries nothing.
 */
public class LoadAdsEvent {
}
