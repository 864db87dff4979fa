/*
 * Carries one int, passed to the constructor and stored in dummy.
 */
package com.unity3d.player.events;

public class CoinsVideoEvent {
    public int dummy;
    public CoinsVideoEvent(int de) {
        this.dummy = de;
    }
}
