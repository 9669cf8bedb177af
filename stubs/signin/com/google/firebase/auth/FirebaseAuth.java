package com.google.firebase.auth;

/**
 * Stand-in for the sign-in service's FirebaseAuth, which is not rebuilt here: it holds one
 * signed-in stand-in user, with only the members that ProfileActivity calls.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final FirebaseUser currentUser = new FirebaseUser("Shop Customer");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        // Never null here, unlike Firebase, which gives null when no user is signed in.
        return currentUser;
    }
}
