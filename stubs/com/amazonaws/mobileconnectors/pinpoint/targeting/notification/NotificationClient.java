// Stand-in for the AWS Pinpoint notification client: logs the push token it is given.
package com.amazonaws.mobileconnectors.pinpoint.targeting.notification;

import android.util.Log;

public class NotificationClient {
    public void registerGCMDeviceToken(String deviceToken) {
        Log.d("PinpointStandIn", "Push token " + deviceToken);
    }
}
