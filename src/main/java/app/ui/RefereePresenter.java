/*
 * getDatum always returns the one Datum created with the presenter, which callers fill in place.
 */
package app.ui;

/** The referee wizard's choice: the store and the referee's name. */
final class RefereePresenter {
    private final Datum datum = new Datum();

    static final class Datum {
        public String LocationName;
        public String Name;
    }

    Datum getDatum() {
        return datum;
    }
}
