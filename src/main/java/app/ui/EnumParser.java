/*
 * Looks up an enum constant by an exact, case-sensitive match of its name, scanning the given
 * values in order.
 */
package app.ui;

/** Finds an enum constant by its name. */
public final class EnumParser {

    private EnumParser() {
    }

    /** The constant of values named name, or null when none is (or name is null). */
    public static <E extends Enum<E>> E findEnum(String name, E[] values) {
        for (E value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
