/*
 * Carries one int, passed to the constructor and stored in newSort.
 */
package com.unity3d.player.events;

public class SetSortEvent {
    public int newSort;
    public SetSortEvent(int news){
        this.newSort =news;
    }
}
