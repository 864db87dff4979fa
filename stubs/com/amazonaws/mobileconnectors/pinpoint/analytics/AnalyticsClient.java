// Stand-in for the AWS Pinpoint analytics client: queues recorded events, submitEvents() logs them.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsClient {
    private final List<AnalyticsEvent> mQueue = new ArrayList<>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        mQueue.add(event);
    }

    /**
     * Here events are logged and dropped; the SDK uploads them to Pinpoint.
     */
    public synchronized void submitEvents() {
        for (AnalyticsEvent event : mQueue) {
            Log.d("PinpointStandIn", "Event " + event);
        }
        mQueue.clear();
    }
}
