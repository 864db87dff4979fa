package com.unity3d.player.events;

/**
 * Event carrying one analytics entry: its category and its value.
 */
public class AnalyticsEvent {
    public String category;
    public String values;
    public AnalyticsEvent(String category, String values) {
        this.category = category;
        this.values = values;
    }
}
