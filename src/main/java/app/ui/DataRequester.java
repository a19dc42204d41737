package app.ui;

/** Held by the notify screen; it carries no state of its own. */
final class DataRequester {
}
