package com.unity3d.player.events;

/**
 * Event carrying the text of a short toast.
 */
public class ShowToast {
    public String toast;
    public ShowToast(String text) {
        this.toast = text;
    }
}
