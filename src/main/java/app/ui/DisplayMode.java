/*
 * Each constant's name is its code, so the only codes recognized are b, l and s.
 */
package app.ui;

/** The display mode of a sale-page list, by its one-letter code (url parameter "m"). */
public enum DisplayMode {
    b, l, s;

    /** The mode of the code, or null for an unknown one. */
    public static DisplayMode fromCode(String code) {
        return EnumParser.findEnum(code, values());
    }
}
