/*
 * Carries one int, passed to the constructor and stored in dummy.
 */
package com.unity3d.player.events;

public class RefreshUIEvent {
    public int dummy;
    public RefreshUIEvent(int de) {
        this.dummy = de;
    }
}
