/*
 * Carries a board id string, stored in the field named product.
 */
package com.unity3d.player.events;

public class ShowLeadboardEvent {
    public String product;
    public ShowLeadboardEvent(String boardId){
        product = boardId;
    }
}
