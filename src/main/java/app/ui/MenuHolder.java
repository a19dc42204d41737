/*
 * Adds two items to an options menu and keeps them so refresh can show or hide them later.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.shop.s000878.R;

/** The two standard items that a screen's options menu starts with. */
public class MenuHolder {
    public MenuItem primaryItem;
    public MenuItem secondaryItem;

    public MenuHolder(Menu menu) {
        // Menu.NONE for group and order leaves the items in the order added, primary first.
        primaryItem = menu.add(Menu.NONE, R.id.menu_primary_item, Menu.NONE, R.string.menu_primary_item);
        secondaryItem = menu.add(Menu.NONE, R.id.menu_secondary_item, Menu.NONE, R.string.menu_secondary_item);
    }

    /** Shows or hides each of the two items. */
    public void refresh(boolean primaryVisible, boolean secondaryVisible) {
        primaryItem.setVisible(primaryVisible);
        secondaryItem.setVisible(secondaryVisible);
    }
}
