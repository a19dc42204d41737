/*
 * An action whose showPopup flag stays false until a caller sets it.
 */
package app.ui;

/** A target that can show a popup when it runs; the caller sets showPopup to have it shown. */
public abstract class ShowPopupAction extends NotifyAction {
    public boolean showPopup;
}
