/*
 * Scans the side menu's list for particular rows by row type and target class name, returning the
 * first match's position. Each method is a linear pass over the live list given to the
 * constructor. Positions therefore reflect the list as it is at the moment of the call.
 */
package app.ui;

import java.util.List;

/** Finds rows in the side menu's live list; -1 when there is none. */
public final class MenuIndexer {
    private final List<?> items;

    public MenuIndexer(List<?> items) {
        this.items = items;
    }

    /** The promotion menu: the category row, which holds the promotions. */
    public int promotionMenuIndex() {
        for (int i = 0; i < items.size(); i++) {
            // Matching is on the target's class-name string, so any row pointing at
            // CategoryListFragment counts, wherever it sits.
            if (items.get(i) instanceof ItemLink
                    && CategoryListFragment.class.getName().equals(((ItemLink) items.get(i)).target)) {
                return i;
            }
        }
        return -1;
    }

    /** The e-coupon row among the rows under the row at the index. */
    public int couponChildIndex(int index) {
        // The row at index must exist and be an ItemMenu. The position returned is within its
        // child list, not the top-level list.
        List<ItemMenu> children = ((ItemMenu) items.get(index)).getNextList();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof ItemLink
                    && EcouponTabFragment.class.getName().equals(((ItemLink) children.get(i)).target)) {
                return i;
            }
        }
        return -1;
    }

    /** The row that shows the trace count: the welcome row with its favourites. */
    public int traceIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ItemWelcome) {
                return i;
            }
        }
        return -1;
    }

    /** The row with exactly this title. */
    public int indexOf(String title) {
        for (int i = 0; i < items.size(); i++) {
            // Every row is treated as an ItemMenu, and title must not be null; the match is
            // case-sensitive.
            if (title.equals(((ItemMenu) items.get(i)).title)) {
                return i;
            }
        }
        return -1;
    }
}
