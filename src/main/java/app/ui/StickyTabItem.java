/*
 * Immutable pair of a tab title and a row view type, both fixed at construction.
 */
package app.ui;

/** One tab of a StickyTab: its title and the view type of the rows it stands for. */
public final class StickyTabItem {
    public final String title;
    public final int viewType;

    public StickyTabItem(String title, int viewType) {
        this.title = title;
        this.viewType = viewType;
    }
}
