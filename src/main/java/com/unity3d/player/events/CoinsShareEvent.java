/*
 * Carries one int, passed to the constructor and stored in dummy.
 */
package com.unity3d.player.events;

public class CoinsShareEvent {
    public int dummy;
    public CoinsShareEvent(int de) { this.dummy = de; }
}
