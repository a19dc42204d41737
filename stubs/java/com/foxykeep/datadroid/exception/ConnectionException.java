/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. Thrown when a request cannot reach the server or the server answers an error.
 */
package com.foxykeep.datadroid.exception;

public final class ConnectionException extends RuntimeException {
    private final int statusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    /** The HTTP status code of the answer, or -1 when there was no answer. */
    public int getStatusCode() {
        return statusCode;
    }
}
