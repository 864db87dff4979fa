// Stand-in for Google sign-in's GoogleSignInAccount: the stand-in never signs anyone in, so none is ever made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
