package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for the sign-in service's user: a plain display name and no photo.
 */
public class FirebaseUser {

    private final String displayName;

    FirebaseUser(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        // Always null here; Firebase returns the account's photo URL when one is set.
        return null;
    }
}
