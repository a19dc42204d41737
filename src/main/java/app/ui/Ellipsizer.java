/*
 * Finds the keyword without regard to case, centres a window of maxLength characters on it, keeps
 * that window inside the text, and marks each cut end with an ellipsis. Text no longer than the
 * limit comes back unchanged.
 */
package app.ui;

/**
 * Cuts a snippet of at most maxLength characters around the first place of the keyword (from the
 * start when the keyword is not found), with "…" where text was left out.
 */
final class Ellipsizer {
    private static final String ELLIPSIS = "\u2026";

    private final String keyword;
    private final EllipsizeOptions options;

    Ellipsizer(String keyword, EllipsizeOptions options) {
        this.keyword = keyword;
        this.options = options;
    }

    CharSequence ellipsize() {
        String text = options.source.text;
        int max = options.maxLength;
        if (text.length() <= max) {
            return text;
        }
        // A null or empty keyword counts as not found, so the window starts at 0.
        int at = keyword == null || keyword.isEmpty() ? -1 : text.toLowerCase().indexOf(keyword.toLowerCase());
        // The keyword sits in the middle of the window where the text allows it.
        int start = at < 0 ? 0 : Math.max(0, Math.min(at - (max - keyword.length()) / 2, text.length() - max));
        // Example: text of 100, max 20 and a 3-letter keyword at 50 give start min(50 - 8, 80) =
        // 42 and end 62, so both ends get an ellipsis. With the keyword at 95 the start clamps to
        // 80 and only the front one is added.
        int end = start + max;
        // Each ellipsis comes on top of the kept characters, so a snippet cut at both ends is max
        // plus two long.
        return (start > 0 ? ELLIPSIS : "") + text.substring(start, end) + (end < text.length() ? ELLIPSIS : "");
    }
}
