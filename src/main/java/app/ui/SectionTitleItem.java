/*
 * Home list item of type TYPE_TITLE that stores the title in the inherited text field. Its action
 * may be null.
 */
package app.ui;

/** The title row of a home section; a tap runs its action, when it has one. */
public final class SectionTitleItem extends TypedHomeItem {
    public final NotifyAction action;

    public SectionTitleItem(String title, NotifyAction action) {
        super(TYPE_TITLE);
        this.text = title;
        this.action = action;
    }
}
