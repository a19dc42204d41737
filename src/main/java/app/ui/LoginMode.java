/*
 * Pairs each login mode with the string and drawable resources its button shows;
 * LoginModeButton.setLoginAppMode receives one of these.
 */
package app.ui;

/** The ways into the member area that the login screen offers, each with its button's look. */
public enum LoginMode {
    Facebook(R.string.login_mode_facebook, R.drawable.bg_login_facebook, R.drawable.ic_login_facebook),
    /**
     * Register has no icon, hence its 0 icon resource.
     */
    Register(R.string.login_mode_register, R.drawable.bg_login_register, 0);

    /** The background of a button that can't be pressed, whatever its mode. */
    public static final int disabledBackground = R.drawable.bg_login_disabled;

    private final int label;
    private final int backgroundRes;
    private final int iconRes;

    LoginMode(int label, int backgroundRes, int iconRes) {
        this.label = label;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
    }

    public int getLabel() {
        return label;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /** 0 for a mode without an icon. */
    public int getIconRes() {
        return iconRes;
    }
}
