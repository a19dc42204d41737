/*
 * A link row type; both click listeners treat it exactly like an ItemLink, because they test
 * instanceof ItemLink.
 */
package app.ui;

import android.os.Bundle;

/** A promotion under the promotion menu. */
public class ItemPromotion extends ItemLink {

    public ItemPromotion(String title, int icon, String target, Bundle arguments) {
        super(title, icon, target, arguments);
    }
}
