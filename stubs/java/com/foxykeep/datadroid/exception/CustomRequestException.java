/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. Thrown by an operation for an error of its own.
 */
package com.foxykeep.datadroid.exception;

public class CustomRequestException extends Exception {

    public CustomRequestException(String message) {
        super(message);
    }
}
