/*
 * Holds the text source and the kept-character count that Ellipsizer reads when it cuts its
 * snippet.
 */
package app.ui;

/** The text of a snippet and how many characters the snippet keeps. */
final class EllipsizeOptions {
    final TextSource source;
    final int maxLength;

    EllipsizeOptions(TextSource source, int maxLength) {
        this.source = source;
        this.maxLength = maxLength;
    }
}
