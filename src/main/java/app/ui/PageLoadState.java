package app.ui;

/** The splash screen's page state. */
public final class PageLoadState {
}
