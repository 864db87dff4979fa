package com.unity3d.player.events;

/**
 * Event carrying the package whose recorded credit is to be added to the plays.
 */
public class AddCreditEvent {
    public String packname;
    public AddCreditEvent(String pack) {
        this.packname = pack;
    }
}
