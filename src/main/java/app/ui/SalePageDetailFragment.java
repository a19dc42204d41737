/*
 * Defines the argument keys and builds the argument bundle for the sale-page fragment; nothing
 * shown here reads them back.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The sale-page screen that a search result opens, with the page it is handed. */
public class SalePageDetailFragment extends Fragment {
    /**
     * The first three key strings equal SalePageActivity's, so values put under them can be read
     * with either class's constants.
     */
    public static final String EXTRA_SALE_PAGE_ID = "com.torlanix.product.extra.salePageId";
    public static final String EXTRA_CATEGORY_ID = "com.torlanix.product.extra.categoryId";
    public static final String EXTRA_CATEGORY_TYPE = "com.torlanix.product.extra.categoryType";
    public static final String EXTRA_SEARCH_WORD = "com.torlanix.extra.searchWord";

    /**
     * categoryType goes in as Serializable, so ShopType must implement Serializable. Both it and
     * searchWord may be null.
     */
    public static Bundle createArguments(int salePageId, int categoryId, ShopType categoryType, String searchWord) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SALE_PAGE_ID, salePageId);
        arguments.putInt(EXTRA_CATEGORY_ID, categoryId);
        arguments.putSerializable(EXTRA_CATEGORY_TYPE, categoryType);
        arguments.putString(EXTRA_SEARCH_WORD, searchWord);
        return arguments;
    }
}
