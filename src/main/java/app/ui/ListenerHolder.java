/*
 * A mutable box for one CallbackSource.Listener; whoever holds the box can set, read or clear it.
 */
package app.ui;

/** The listener currently waiting on an action; null when none is. */
final class ListenerHolder {
    CallbackSource.Listener listener;
}
