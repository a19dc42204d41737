/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. Thrown when an answer cannot be read.
 */
package com.foxykeep.datadroid.exception;

public final class DataException extends RuntimeException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
