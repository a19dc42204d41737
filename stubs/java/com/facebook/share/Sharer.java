/*
 * Stand-in for the Facebook SDK's sharing result type, which can't be had here. Nothing is ever
 * shared, so no result is ever made.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {

        private Result() {
        }
    }
}
