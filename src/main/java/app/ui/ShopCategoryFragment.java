/*
 * Packs a category id, shop type, display mode and sort order into the arguments of a new
 * ShopCategoryFragment; the enums go in as Serializable, and mode or order may be null.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The sale pages of a category, in a display mode and sort order (null: the category's own). */
public class ShopCategoryFragment extends Fragment {
    static final String EXTRA_CATEGORY_ID = "com.torlanix.extra.categoryId";
    static final String EXTRA_CATEGORY_TYPE = "com.torlanix.extra.categoryType";
    static final String EXTRA_DISPLAY_MODE = "com.torlanix.extra.displayMode";
    static final String EXTRA_SORT_ORDER = "com.torlanix.extra.sortOrder";

    /**
     * ShopInfoFragment's sale-page tab calls this with category 0, ShopType.Shop and null mode and
     * order.
     */
    public static ShopCategoryFragment newInstance(int categoryId, ShopType shopType, DisplayMode mode, SortOrder order) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_CATEGORY_ID, categoryId);
        arguments.putSerializable(EXTRA_CATEGORY_TYPE, shopType);
        arguments.putSerializable(EXTRA_DISPLAY_MODE, mode);
        arguments.putSerializable(EXTRA_SORT_ORDER, order);
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
