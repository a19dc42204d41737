package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Turns the API's date texts into display texts. */
public final class DateTimeHelper {

    private DateTimeHelper() {
    }

    /** The date forms the API sends. */
    public enum Formats {
        /** yyyy-MM-dd'T'HH:mm:ss, as the web API writes dates. */
        Standard("yyyy-MM-dd'T'HH:mm:ss");

        private final String pattern;

        Formats(String pattern) {
            this.pattern = pattern;
        }

        /** The date in the given display pattern; a text not in this form comes back as is. */
        public String format(String date, String displayPattern) {
            try {
                return new SimpleDateFormat(displayPattern, Locale.US)
                        .format(new SimpleDateFormat(pattern, Locale.US).parse(date));
            } catch (ParseException e) {
                return date;
            }
        }
    }
}
