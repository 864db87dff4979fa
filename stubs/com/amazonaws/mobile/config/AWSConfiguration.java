// Stand-in for the AWS SDK's configuration (awsconfiguration.json); this one reads nothing.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public AWSConfiguration(Context context) {
    }
}
