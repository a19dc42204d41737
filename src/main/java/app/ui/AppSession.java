/*
 * Static helpers with no state of their own. They parse link ids, compare a shop id with the
 * config, show dialogs and toasts, and write debug log lines.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/** Small helpers of the app session: ids from link values, the own-shop check, error notes. */
public final class AppSession {

    private AppSession() {
    }

    /** The number in text, or 0 when text holds none. */
    public static int parseId(String text) {
        // The text is trimmed first, so " 12 " gives 12. "abc", an overflow such as "99999999999"
        // and a null text all throw a RuntimeException and give 0, the same result as "0".
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True for the app's own shop. */
    public static boolean isShopValid(int shopId) {
        // ApiConfig's config must be set; a null config throws here.
        return shopId == ApiConfig.getConfig().shopId;
    }

    /** Notes a link value that could not be parsed. */
    public static void reportError() {
        Log.w("AppSession", "link value not parsed");
    }

    /** A dialog with the title, the message and an OK button, owned by the owner activity. */
    public static void showInfoDialog(Activity activity, String title, String message, boolean cancelable,
            Activity owner) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).create();
        // The owner activity is set separately from the builder's context, so the two may differ.
        dialog.setOwnerActivity(owner);
        dialog.show();
    }

    /** The running application. */
    public static MainApplication obtain() {
        return MainApplication.getInstance();
    }

    /** Marks a refresh point in the debug log; the session keeps nothing to renew. */
    public static void refresh() {
        Log.d("AppSession", "refreshed");
    }

    /** A picture path as "//host/path" (the API's own form), for a caller to put its scheme in front. */
    public static String toFullUrl(String path) {
        // For example, "img/a.jpg" becomes "//img/a.jpg", while "//img/a.jpg" is returned
        // unchanged.
        return path.startsWith("//") ? path : "//" + path;
    }

    /** Logs the calling method and line (debug). */
    public static void trace() {
        // Element 0 is trace itself, so element 1 is its caller; the length check covers a stack
        // with no caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.d("AppSession", stack[1].toString());
        }
    }

    /** A dimension resource in pixels. */
    public static int getResourceValue(int dimenRes) {
        // The resources round the value to whole pixels for the current display.
        return MainApplication.getAppResources().getDimensionPixelSize(dimenRes);
    }

    public static void showToast(Activity activity, CharSequence text) {
        android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Notes (debug log) that a step was given up after an error. */
    public static void clear() {
        Log.d("AppSession", "cleared");
    }
}
