/*
 * GradientDrawable with a solid color and rounded corners that reports fixed padding. A view that
 * uses it as its background takes that padding as its own.
 */
package app.ui;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/** A filled rounded rectangle that keeps its text off the edges. */
final class RoundedBackgroundDrawable extends GradientDrawable {
    private final int horizontalPadding;
    private final int verticalPadding;

    RoundedBackgroundDrawable(int color, float cornerRadius, float horizontalPadding, float verticalPadding) {
        setColor(color);
        setCornerRadius(cornerRadius);
        // Padding is rounded to whole pixels because Rect takes ints, so 6.5 becomes 7.
        this.horizontalPadding = Math.round(horizontalPadding);
        this.verticalPadding = Math.round(verticalPadding);
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return true;
    }
}
