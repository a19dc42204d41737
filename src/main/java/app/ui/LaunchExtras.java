/*
 * Writes and reads the target screen of an activity intent: put stores the class name and optional
 * arguments, and getTargetClass turns the name back into a Class.
 */
package app.ui;

import android.content.Intent;

/** The extras that name the screen an activity is started to show, and its arguments. */
public final class LaunchExtras {
    public static final String KEY_TARGET_CLASS = "com.torlanix.extra.targetClass";
    public static final String KEY_TARGET_BUNDLE = "com.torlanix.extra.targetBundle";

    private LaunchExtras() {
    }

    /** The class named by the intent, or null. */
    public static Class getTargetClass(Intent intent) {
        // A null intent, a missing extra and an unknown class name all give null, so callers must
        // handle null rather than an exception.
        String name = intent == null ? null : intent.getStringExtra(KEY_TARGET_CLASS);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static Intent put(Intent intent, Class<?> targetClass, android.os.Bundle arguments) {
        intent.putExtra(KEY_TARGET_CLASS, targetClass.getName());
        // Null arguments are skipped, so an intent reused after an earlier put keeps its old
        // bundle extra.
        if (arguments != null) {
            intent.putExtra(KEY_TARGET_BUNDLE, arguments);
        }
        return intent;
    }
}
