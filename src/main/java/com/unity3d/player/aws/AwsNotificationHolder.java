/*
 * A singleton whose Init starts a new background thread on every call. That thread fetches a GCM
 * token for the given sender id and registers it with the notification client reached through
 * AwsPinpointHolder. Init returns at once. Any exception in the background work, from the token
 * fetch or the registration chain, is printed and dropped, so callers never learn of a failure.
 */
package com.unity3d.player.aws;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

public class AwsNotificationHolder {
    private static AwsNotificationHolder mInstance = null;
    public static AwsNotificationHolder GetInstance() {
        if (mInstance == null) {
            mInstance = new AwsNotificationHolder();
        }
        return mInstance;
    }

    /**
     * The constructor is private, so instances come only from GetInstance.
     */
    private AwsNotificationHolder() {

    }

    public void Init(final Context context, final String gcmSenderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetch the GCM token off the main thread and register it with Pinpoint
                    InstanceID instanceID = InstanceID.getInstance(context);
                    // getToken blocks on network I/O, which is why this runs on its own thread
                    // rather than the caller's.
                    String token = instanceID.getToken(gcmSenderId, "GCM");
                    AwsPinpointHolder
                            .GetInstacne()
                            .GetPinpointManager()
                            .getNotificationClient()
                            .registerGCMDeviceToken(token);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
