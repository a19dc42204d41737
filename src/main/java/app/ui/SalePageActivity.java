/*
 * Holds only the intent extra keys for a sale page; all behaviour comes from BaseActivity.
 */
package app.ui;

/** A sale page, by the extras salePageId, categoryId, categoryType and keyword. */
public class SalePageActivity extends BaseActivity {
    static final String EXTRA_SALE_PAGE_ID = "com.torlanix.product.extra.salePageId";
    static final String EXTRA_CATEGORY_ID = "com.torlanix.product.extra.categoryId";
    static final String EXTRA_CATEGORY_TYPE = "com.torlanix.product.extra.categoryType";
    static final String EXTRA_KEYWORD = "com.torlanix.product.extra.keyword";
}
