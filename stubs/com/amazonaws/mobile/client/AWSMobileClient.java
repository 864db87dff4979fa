// Stand-in for the AWS Mobile Client: initialize(context).execute() only marks it ready and logs.
package com.amazonaws.mobile.client;

import android.content.Context;
import android.util.Log;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private volatile boolean mReady = false;

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public InitializeBuilder initialize(Context context) {
        return new InitializeBuilder(context);
    }

    public class InitializeBuilder {
        private final Context mContext;

        InitializeBuilder(Context context) {
            mContext = context;
        }

        /**
         * Here it only flags ready and logs, unlike the SDK, which loads its configuration.
         */
        public void execute() {
            if (!mReady) {
                mReady = true;
                Log.d("AWSMobileClientStandIn", "Initialized for " + mContext.getPackageName());
            }
        }
    }
}
