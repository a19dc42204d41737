package com.torlanix.category.newcategory;

import app.ui.SalePageListAdapter;

/** The grid adapter of the sale-page list screens. */
public class SalePageCategoryAdapter extends SalePageListAdapter {
}
