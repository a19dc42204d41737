/*
 * Declares the Callback an action reports through: one call when its dialog closes, one to tell
 * its listener.
 */
package app.ui;

/** Runs an action and reports back through its Callback. */
final class ActionHandler {
    private ActionHandler() {
    }

    interface Callback {
        /** The action's own dialog went away. */
        void onDismiss();

        /** Tells the listener waiting on the action that it is over. */
        void notifyListener();
    }
}
