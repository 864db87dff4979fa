// Stand-in for the AWS Pinpoint configuration: carries the context for the manager.
package com.amazonaws.mobileconnectors.pinpoint;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class PinpointConfiguration {
    final Context mContext;

    public PinpointConfiguration(Context context, CognitoCachingCredentialsProvider credentialsProvider,
                                 AWSConfiguration awsConfig) {
        mContext = context;
    }
}
