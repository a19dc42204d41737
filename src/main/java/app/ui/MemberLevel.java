/*
 * Each level's stored text is the same as its constant's name.
 */
package app.ui;

/** Member levels as stored under SharedPrefsHolder.MEMBER_LEVEL_KEY. */
public enum MemberLevel {
    Normal("Normal"), LocationVip("LocationVip");

    public final String value;

    MemberLevel(String value) {
        this.value = value;
    }
}
