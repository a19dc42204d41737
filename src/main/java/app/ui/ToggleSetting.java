/*
 * A readable and writable on/off flag; MainApplication implements it and starts enabled.
 */
package app.ui;

public interface ToggleSetting {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
