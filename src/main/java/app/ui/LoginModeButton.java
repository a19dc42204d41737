/*
 * A Button that takes its label, background and optional left icon from a LoginMode. Enabling it
 * restores the mode's background, and disabling it shows the shared disabled one.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginModeButton extends Button {
    private LoginMode loginMode;

    public LoginModeButton(Context context) {
        super(context);
    }

    public LoginModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginModeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoginAppMode(LoginMode loginMode) {
        this.loginMode = loginMode;
        setText(this.loginMode.getLabel());
        setBackgroundResource(this.loginMode.getBackgroundRes());

        // An icon id of 0 or less means no icon, and any icon set earlier is then left in place.
        if (loginMode.getIconRes() > 0) {
            Drawable icon = getResources().getDrawable(loginMode.getIconRes());
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /**
     * setLoginAppMode must run first, as this reads loginMode.
     */
    public void setCanPressed() {
        setEnabled(true);
        setBackgroundResource(loginMode.getBackgroundRes());
    }

    public void setCannotPressed() {
        setEnabled(false);
        setBackgroundResource(LoginMode.disabledBackground);
    }
}
