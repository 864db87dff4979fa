/*
 * Carries one int, passed to the constructor and stored in newRefresh.
 */
package com.unity3d.player.events;

public class SetRefreshEvent {
    public int newRefresh;
    public SetRefreshEvent(int news){
        this.newRefresh =news;
    }
}
