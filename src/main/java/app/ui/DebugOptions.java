/*
 * Both flags start true, so DebugSetup.install applies both policies unless one is cleared.
 */
package app.ui;

/** What the debug build turns on: strict-mode checks of the main thread and of leaks. */
public final class DebugOptions {
    public boolean threadChecks = true;
    public boolean vmChecks = true;
}
