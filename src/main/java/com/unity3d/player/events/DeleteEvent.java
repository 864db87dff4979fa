/*
 * Carries one int position, passed to the constructor and stored in indexPos.
 */
package com.unity3d.player.events;

public class DeleteEvent {
    public int indexPos;
    public DeleteEvent(int pos){
        indexPos = pos;
    }
}
