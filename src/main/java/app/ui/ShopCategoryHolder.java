/*
 * Holds the side menu's shop categories in one list, reachable through the static instance field,
 * which starts null.
 */
package app.ui;

import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;

/** The shop's categories as the side menu shows them. */
public final class ShopCategoryHolder {
    public static ShopCategoryHolder instance;
    public final ArrayList<SideBarShopCategory> categories = new ArrayList<SideBarShopCategory>();
}
