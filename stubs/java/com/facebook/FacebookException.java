/*
 * Stand-in for the Facebook SDK's error, which can't be had here: a plain unchecked exception.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
