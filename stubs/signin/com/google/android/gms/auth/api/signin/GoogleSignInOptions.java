package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in service's options: the requested id token client and email flag.
 */
public class GoogleSignInOptions {

    /**
     * The real DEFAULT_SIGN_IN also requests the user's id and basic profile, which this stub has
     * no field for.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String idTokenClientId;
    final boolean email;

    GoogleSignInOptions(String idTokenClientId, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.email = email;
    }

    public static final class Builder {
        private String idTokenClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            email = options.email;
        }

        public Builder requestIdToken(String clientId) {
            idTokenClientId = clientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, email);
        }
    }
}
