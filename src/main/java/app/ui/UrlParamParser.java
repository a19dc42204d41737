/*
 * Holds a compiled regular expression and hands out matchers for it. Separately, it maps the m and
 * o query parameters of a URL to DisplayMode and SortOrder constants. A parameter matches a
 * constant only when it equals that constant's toString in lower case. An absent or unknown value,
 * or a URL that cannot be read, gives null.
 */
package app.ui;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamParser {

    private Pattern pattern;

    public UrlParamParser(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    final public Matcher matcher(String text) {
        return this.getPattern().matcher(text);
    }

    final public Pattern getPattern() {
        return this.pattern;
    }

    public UrlParamParser() {}

    public static DisplayMode parseModeFromUri(String urlText) {
        DisplayMode mode = null;
        Uri uri = null;
        // Uri.parse throws NullPointerException on null text, and getQueryParameter throws
        // UnsupportedOperationException on an opaque URI such as mailto:x. Both are caught, so the
        // method returns null.
        try {
            uri = Uri.parse(urlText);
            String strMode = uri.getQueryParameter("m");
            // Only the constant side is lowercased, so m=B does not match.
            if (DisplayMode.b.toString().toLowerCase().equals(strMode)) {
                mode = DisplayMode.b;
            } else if (DisplayMode.l.toString().toLowerCase().equals(strMode)) {
                mode = DisplayMode.l;
            } else if (DisplayMode.s.toString().toLowerCase().equals(strMode)) {
                mode = DisplayMode.s;
            }
        }
        catch (UnsupportedOperationException ex) {

        }
        catch (NullPointerException ex) {

        }
        return mode;
    }

    public static SortOrder parseOrderFromUri(String urlText) {
        SortOrder order = null;
        Uri uri = null;
        try {
            uri = Uri.parse(urlText);
            String strOrder = uri.getQueryParameter("o");
            if (SortOrder.c.toString().toLowerCase().equals(strOrder)) {
                order = SortOrder.c;
            } else if (SortOrder.h.toString().toLowerCase().equals(strOrder)) {
                order = SortOrder.h;
            } else if (SortOrder.l.toString().toLowerCase().equals(strOrder)) {
                order = SortOrder.l;
            } else if (SortOrder.n.toString().toLowerCase().equals(strOrder)) {
                order = SortOrder.n;
            }
        }
        catch (UnsupportedOperationException ex) {

        }
        catch (NullPointerException ex)
        {

        }
        return order;
    }
}
