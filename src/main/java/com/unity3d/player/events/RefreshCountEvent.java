package com.unity3d.player.events;

/**
 * Event telling the screens that the stored play count changed. It carries nothing.
 */
public class RefreshCountEvent {
}
