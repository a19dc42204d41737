/*
 * Static helpers for emptiness checks and DecimalFormat output in the default locale.
 */
package app.ui;

import java.text.DecimalFormat;

/** Text checks and number formats for display. */
final class TextHelper {

    private TextHelper() {
    }

    /** True for null or "". */
    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** One decimal at most: 2.5 -> "2.5", 3.0 -> "3". */
    static String formatDecimal(double value) {
        // DecimalFormat rounds half-even, so 2.25 gives "2.2".
        return new DecimalFormat("#.#").format(value);
    }

    static String formatNumber(float value, String pattern) {
        // For example, the pattern "#,##0" with 1234.5f gives "1,234" in a locale with comma
        // grouping, again by half-even rounding.
        return new DecimalFormat(pattern).format(value);
    }
}
