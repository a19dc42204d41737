/*
 * A holder that cannot be instantiated, kept only for the nested Listener callback interface.
 */
package app.ui;

/** A part that tells a Listener when it goes away. */
final class CallbackSource {
    private CallbackSource() {
    }

    interface Listener {
        void onDismiss();
    }
}
