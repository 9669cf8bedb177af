package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Stand-in for the sign-in service's GoogleSignIn, which is not rebuilt here.
 */
public final class GoogleSignIn {

    /**
     * The activity argument is ignored here, while the real GoogleSignIn builds the client with
     * it.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
