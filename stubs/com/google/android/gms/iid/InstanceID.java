// Stand-in for GCM's InstanceID: getToken hands out a token derived from the app's package, the sender id and the scope, and logs it.
package com.google.android.gms.iid;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstanceID {
    private final String mPackageName;

    private InstanceID(Context context) {
        mPackageName = context.getPackageName();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) {
        String token = UUID.nameUUIDFromBytes((mPackageName + "/" + authorizedEntity + "/" + scope)
                .getBytes(StandardCharsets.UTF_8)).toString();
        Log.i("InstanceID", "InstanceID stand-in: token for " + authorizedEntity + " is " + token);
        return token;
    }
}
