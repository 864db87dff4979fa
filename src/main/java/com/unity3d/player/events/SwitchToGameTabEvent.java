package com.unity3d.player.events;

/**
 * Event asking the screen to switch to its game tab. It carries nothing.
 */
public class SwitchToGameTabEvent {
}
