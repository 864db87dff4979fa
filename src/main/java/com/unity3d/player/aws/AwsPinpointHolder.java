package com.unity3d.player.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.regions.Regions;
import com.unity3d.player.UnityApplication;

/**
 * Lazily created singleton holding the one Pinpoint manager (analytics and push) of the app.
 */
public class AwsPinpointHolder {
    private static AwsPinpointHolder mInstance = null;
    public static AwsPinpointHolder GetInstacne() {
        if (mInstance == null) {
            mInstance = new AwsPinpointHolder();
        }
        return mInstance;
    }

    private PinpointManager mPinpointManager = null;

    private AwsPinpointHolder() {

    }

    /**
     * Every screen calls this on create; only the first call builds the manager. Credentials come
     * from the app's Cognito pool in US_EAST_1, like the Lambda ones.
     */
    public synchronized void Init(Context context) {
        if (mPinpointManager != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                appContext,
                ((UnityApplication) appContext).GetLambdaId(), Regions.US_EAST_1);
        PinpointConfiguration config = new PinpointConfiguration(appContext, credentialsProvider,
                new AWSConfiguration(appContext));
        mPinpointManager = new PinpointManager(config);
    }

    /**
     * Null until Init has run.
     */
    public PinpointManager GetPinpointManager() {
        return mPinpointManager;
    }
}
