/*
 * An ArrayList of home rows; addItem only appends, as add does.
 */
package app.ui;

import java.util.ArrayList;

/** The rows of the home feed, in display order. */
public final class HomeItemList extends ArrayList<TypedHomeItem> {

    public void addItem(TypedHomeItem item) {
        add(item);
    }
}
