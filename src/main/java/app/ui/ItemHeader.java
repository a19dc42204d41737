/*
 * A menu row with only a title; all of its state and accessors come from ItemMenu.
 */
package app.ui;

/** A section header. */
public class ItemHeader extends ItemMenu {

    public ItemHeader(String title) {
        super(title);
    }
}
