/*
 * Holds source text that is never null: a null input is stored as an empty string.
 */
package app.ui;

/** The text that a snippet is cut from. */
final class TextSource {
    final String text;

    TextSource(String text) {
        this.text = text == null ? "" : text;
    }
}
