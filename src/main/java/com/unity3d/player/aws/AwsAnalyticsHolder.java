package com.unity3d.player.aws;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;

/**
 * Lazily created singleton that records the app's analytics events through Pinpoint.
 */
public class AwsAnalyticsHolder {
    private static AwsAnalyticsHolder mInstance = null;
    public static AwsAnalyticsHolder GetInstance() {
        if (mInstance == null) {
            mInstance = new AwsAnalyticsHolder();
        }
        return mInstance;
    }

    // Set on the main thread by Init, read by LogEvent on EventBus background threads.
    private volatile AnalyticsClient mAnalyticsClient = null;

    private AwsAnalyticsHolder() {

    }

    public void Init(Context context) {
        AwsPinpointHolder.GetInstacne().Init(context);
        mAnalyticsClient = AwsPinpointHolder.GetInstacne().GetPinpointManager().getAnalyticsClient();
    }

    /**
     * Records one event of the given type with one attribute and submits it. Events that come
     * before any screen has called Init are only logged.
     */
    public void LogEvent(String eventType, String attribute, String value) {
        AnalyticsClient client = mAnalyticsClient;
        if (client == null) {
            Log.d("AwsAnalyticsHolder", "Not ready, dropped: " + eventType + " " + attribute + "=" + value);
            return;
        }
        AnalyticsEvent event = client.createEvent(eventType)
                .withAttribute(attribute, value == null ? "" : value);
        client.recordEvent(event);
        client.submitEvents();
    }
}
