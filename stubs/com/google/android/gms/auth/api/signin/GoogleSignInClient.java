// Stand-in for Google sign-in's GoogleSignInClient: silent sign-in fails (not signed in); sign-out succeeds at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED, "not signed in"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
