package com.unity3d.player.events;

/**
 * Event asking the screen for an interstitial. It carries nothing.
 */
public class ShowBigEvent {
}
