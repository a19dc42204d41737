/*
 * Stand-in for the Facebook sign-in token, which can't be had here: nobody can sign in to
 * Facebook without its servers, so there is never a current token.
 */
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public Set<String> getPermissions() {
        return Collections.emptySet();
    }
}
