// Stand-in for the AWS Pinpoint manager: hands out the logging analytics and notification clients.
package com.amazonaws.mobileconnectors.pinpoint;

import android.util.Log;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;

public class PinpointManager {
    private final AnalyticsClient mAnalyticsClient = new AnalyticsClient();
    private final NotificationClient mNotificationClient = new NotificationClient();

    /**
     * Only logs here; the SDK's manager builds its clients from the configuration.
     */
    public PinpointManager(PinpointConfiguration config) {
        Log.d("PinpointStandIn", "Manager for " + config.mContext.getPackageName());
    }

    public AnalyticsClient getAnalyticsClient() {
        return mAnalyticsClient;
    }

    public NotificationClient getNotificationClient() {
        return mNotificationClient;
    }
}
