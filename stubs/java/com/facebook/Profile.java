/*
 * Stand-in for the Facebook user profile, which can't be had here: nobody is signed in, so there
 * is never a current profile.
 */
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return null;
    }
}
