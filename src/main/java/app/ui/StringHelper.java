/*
 * Static text test; the private constructor keeps the class from being instantiated.
 */
package app.ui;

/** Text checks. */
public final class StringHelper {

    private StringHelper() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        // trim drops only characters up to U+0020, so "\t\n" counts as blank but a no-break space
        // does not.
        return text == null || text.trim().isEmpty();
    }
}
