/*
 * Carries one int score, passed to the constructor and stored in mScore.
 */
package com.unity3d.player.events;

public class SubmitScoreEvent {
    public int mScore;
    public SubmitScoreEvent(int score) {
        this.mScore = score;
    }
}
