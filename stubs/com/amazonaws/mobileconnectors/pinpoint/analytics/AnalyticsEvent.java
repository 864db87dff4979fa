// Stand-in for an AWS Pinpoint analytics event: a type with string attributes.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {
    private final String mEventType;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    AnalyticsEvent(String eventType) {
        mEventType = eventType;
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        mAttributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return mEventType + " " + mAttributes;
    }
}
