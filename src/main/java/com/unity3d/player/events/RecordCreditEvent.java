package com.unity3d.player.events;

/**
 * Event carrying a credit to record for a package.
 */
public class RecordCreditEvent {
    public String packName;
    public int credit;
    public RecordCreditEvent(String packName, int credit) {
        this.packName = packName;
        this.credit = credit;
    }
}
