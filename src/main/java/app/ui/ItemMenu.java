/*
 * The base tree node for side-menu rows. Each node owns a child list that is created once and
 * returned live by getNextList, so callers add children to it directly; expanded starts false.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/** One row of the side menu: a title, a badge (null for none) and the rows under it. */
public class ItemMenu {
    public String title;
    private String badge;
    private final List<ItemMenu> nextList = new ArrayList<ItemMenu>();
    /** Whether the rows under it are shown. */
    public boolean expanded;

    public ItemMenu() {
    }

    public ItemMenu(String title) {
        this.title = title;
    }

    public List<ItemMenu> getNextList() {
        return nextList;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
