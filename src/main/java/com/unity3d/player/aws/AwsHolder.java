package com.unity3d.player.aws;

import android.app.Application;

import com.unity3d.player.UnityApplication;

/**
 * Lazily created singleton that readies the AWS side of the app at start.
 */
public class AwsHolder {
    private static AwsHolder mInstance = null;
    public static AwsHolder GetInstance() {
        if (mInstance == null) {
            mInstance = new AwsHolder();
        }
        return mInstance;
    }

    private AwsHolder() {

    }

    /**
     * The app must be a UnityApplication: its Cognito pool id builds the Lambda proxies.
     */
    public void Init(Application app) {
        AwsLambdaHolder.GetInstance().Init(app, ((UnityApplication) app).GetLambdaId());
    }
}
