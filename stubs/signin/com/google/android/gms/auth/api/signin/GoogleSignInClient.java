package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in service's client: it only keeps the options it was made with.
 */
public class GoogleSignInClient {

    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }
}
