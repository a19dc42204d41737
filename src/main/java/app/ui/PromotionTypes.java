/*
 * Classifies a promotion by its condition and discount strings using exact, case-sensitive
 * matches. filterPromotions keeps the promotions of the four kinds in their input order.
 */
package app.ui;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The four kinds of promotion by condition and discount: one is an amount off a total price, two
 * an amount off a quantity, three a fixed price for a quantity, four a gift over a total price.
 */
public final class PromotionTypes {

    public static boolean isTypeOne(String conditionType, String discountType) {
        // equals is called on the literal, so a null conditionType gives false rather than an
        // exception.
        return "TotalPrice".equals(conditionType) && isDiscount(discountType);
    }

    public static boolean isTypeTwo(String conditionType, String discountType) {
        return "ReachQty".equals(conditionType) && isDiscount(discountType);
    }

    /**
     * Price and rate discounts count alike for kinds one and two.
     */
    private static boolean isDiscount(String discountType) {
        return "DiscountPrice".equals(discountType) || "DiscountRate".equals(discountType);
    }

    /** The promotions of one of the four kinds. */
    public static List<Promotion> filterPromotions(List<Promotion> promotions) {
        // Builds a new list and leaves the input untouched; an empty input returns an empty list.
        List<Promotion> kept = new ArrayList<Promotion>();
        for (Promotion p : promotions) {
            String condition = p.PromotionConditionType;
            String discount = p.PromotionConditionDiscountType;
            // && binds tighter than ||, so each condition and discount pair is tested as a unit.
            // For example, ReachQty with FixedPrice is kept, while ReachQty with FreeGift matches
            // no clause and is dropped.
            if (isTypeOne(condition, discount) || isTypeTwo(condition, discount)
                    || "ReachQty".equals(condition) && "FixedPrice".equals(discount)
                    || "TotalPrice".equals(condition) && "FreeGift".equals(discount)) {
                kept.add(p);
            }
        }
        return kept;
    }
}
