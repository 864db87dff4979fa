// Stand-in for Facebook Audience Network's AdError: a code and message handed to onError.
package com.facebook.ads;

public class AdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorCode + ": " + mErrorMessage;
    }
}
