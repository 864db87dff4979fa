/*
 * Carries a file name and a startGameFinish flag, which stays false unless the two-argument
 * constructor sets it.
 */
package com.unity3d.player.events;

public class CopyFileEvent {
    public String filename;
    public boolean startGameFinish=false;
    public CopyFileEvent(String name) {
        this.filename = name;
    }
    public CopyFileEvent(String name, boolean isStartGame){
        this.filename = name;
        this.startGameFinish = isStartGame;
    }
}
