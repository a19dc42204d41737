/*
 * Immutable wrapper that keeps the date text unparsed; getRaw hands it back exactly as given.
 */
package com.torlanix.data.model.gson;

/** A date as the web API writes it: the text inside "/Date(...)/", milliseconds and any offset. */
public class TorlanixDate {
    private final String raw;

    public TorlanixDate(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }
}
