package com.unity3d.player.events;

/**
 * Event asking the screen to run its back/quit flow. It carries nothing.
 */
public class QuitEvent {
}
