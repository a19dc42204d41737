/*
 * A menu row that carries an icon resource, a target string and optional arguments; all of them
 * are public and mutable, and arguments may be null.
 */
package app.ui;

import android.os.Bundle;

/** A row that opens its target page (a fragment class name) with its arguments. */
public class ItemLink extends ItemMenu {
    public int icon;
    public String target;
    public Bundle arguments;

    public ItemLink(String title, int icon, String target, Bundle arguments) {
        super(title);
        this.icon = icon;
        this.target = target;
        this.arguments = arguments;
    }
}
