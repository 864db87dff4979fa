package com.unity3d.player.events;

/**
 * Event asking the screen for the rate dialog. It carries nothing.
 */
public class ShowRateEvent {
}
