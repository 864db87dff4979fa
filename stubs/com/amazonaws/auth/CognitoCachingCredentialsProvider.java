// Stand-in for the AWS SDK's Cognito credentials provider: holds the pool id, fetches no credentials.
package com.amazonaws.auth;

import android.content.Context;
import android.util.Log;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        Log.d("CognitoStandIn", "Pool " + identityPoolId + " in " + region);
    }
}
