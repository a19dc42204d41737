/*
 * A menu row with only a title; all of its state and accessors come from ItemMenu.
 */
package app.ui;

/** The shop's announcement row. */
public class ItemAnnouncement extends ItemMenu {

    public ItemAnnouncement(String title) {
        super(title);
    }
}
