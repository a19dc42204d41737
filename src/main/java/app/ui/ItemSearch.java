/*
 * A menu row with only a title; all of its state and accessors come from ItemMenu.
 */
package app.ui;

/** The search row. */
public class ItemSearch extends ItemMenu {

    public ItemSearch(String title) {
        super(title);
    }
}
