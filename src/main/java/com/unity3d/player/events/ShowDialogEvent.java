package com.unity3d.player.events;

/**
 * Event carrying the title and text of a text dialog to show.
 */
public class ShowDialogEvent {
    public String title;
    public String content;
    public ShowDialogEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
