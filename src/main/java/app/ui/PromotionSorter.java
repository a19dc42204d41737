/*
 * Holds four promotion lists and a category list that callers fill. addPromotion is static and
 * takes the target list, so the caller decides which kind a promotion goes to.
 */
package app.ui;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;
import java.util.List;

/** The shop's promotions by kind (see PromotionTypes) and its categories. */
public final class PromotionSorter {
    /**
     * The only field that is not final, and nothing here sets it.
     */
    public PromotionTypes types;
    public final List<Promotion> typeOneList = new ArrayList<Promotion>();
    public final List<Promotion> typeTwoList = new ArrayList<Promotion>();
    public final List<Promotion> typeThreeList = new ArrayList<Promotion>();
    public final List<Promotion> typeFourList = new ArrayList<Promotion>();
    public final List<SideBarShopCategory> categories = new ArrayList<SideBarShopCategory>();

    /**
     * There is no duplicate check, so adding the same promotion twice lists it twice.
     */
    public static void addPromotion(Promotion promotion, List<Promotion> list) {
        list.add(promotion);
    }

    public void addCategory(SideBarShopCategory category) {
        categories.add(category);
    }
}
