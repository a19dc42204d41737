/*
 * Immutable carrier of one message string, set once in the constructor and read through
 * getMessage.
 */
package com.torlanix.event;

/** A failure to tell the user about. */
public class ErrorHandle {
    private final String message;

    public ErrorHandle(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
