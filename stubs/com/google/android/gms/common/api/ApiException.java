// Stand-in for Play services' ApiException: the failure of a stand-in sign-in or games call, with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /** Play services' status code for "sign in required". */
    public static final int SIGN_IN_REQUIRED = 4;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
