/*
 * Carries one int, passed to the constructor and stored in dummy.
 */
package com.unity3d.player.events;

public class CoinsRateEvent {
    public int dummy;
    public CoinsRateEvent(int de) {
        this.dummy = de;
    }
}
