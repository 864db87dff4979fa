package com.unity3d.player.events;

/**
 * Event asking the screen for a cross-promotion dialog. It carries nothing.
 */
public class ShowCrossEvent {
}
