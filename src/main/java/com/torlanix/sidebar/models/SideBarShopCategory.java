/*
 * Menu row built from a shop category: its Name becomes the ItemMenu text and the category is
 * kept, so the category passed in must not be null.
 */
package com.torlanix.sidebar.models;

import com.torlanix.data.model.category.ShopCategory;

import app.ui.ItemMenu;

/** A shop category row. */
public class SideBarShopCategory extends ItemMenu {
    public ShopCategory category;

    public SideBarShopCategory(ShopCategory category) {
        super(category.Name);
        this.category = category;
    }
}
