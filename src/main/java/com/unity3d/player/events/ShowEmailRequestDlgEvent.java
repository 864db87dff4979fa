package com.unity3d.player.events;

/**
 * Event asking the screen for the request-code dialog. It carries nothing.
 */
public class ShowEmailRequestDlgEvent {
}
