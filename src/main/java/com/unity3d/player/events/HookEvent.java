package com.unity3d.player.events;

/**
 * Event carrying the name of a hook action.
 */
public class HookEvent {
    public String action;
    public HookEvent(String action) {
        this.action = action;
    }
}
