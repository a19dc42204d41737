/*
 * Immutable event holding the rendered barcode bitmap with the text it was made from, so a
 * receiver can match the picture to its input.
 */
package com.torlanix.event;

import android.graphics.Bitmap;

/** A barcode picture made from its input text. */
public class GenBarCodeEvent {
    private final Bitmap bitmap;
    private final String input;

    public GenBarCodeEvent(Bitmap bitmap, String input) {
        this.bitmap = bitmap;
        this.input = input;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getInput() {
        return input;
    }
}
