/*
 * A bare holder whose package-visible dialog field any class in app.ui may set or clear.
 */
package app.ui;

import android.app.Dialog;

/** The privacy-policy dialog of the login screen; null while the screen has no view. */
final class PolicyDialogHolder {
    Dialog dialog;
}
