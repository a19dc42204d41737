/*
 * Sixteen constants in declaration order, from ShopSalePageCategory at ordinal 0 to HotSaleWeekly
 * at 15.
 */
package app.ui;

/** The target kinds of a layout block (TargetInfo.TargetType) and of an info module. */
public enum ContentType {
    ShopSalePageCategory, SalePageCategory, SalePage, Article, Video, Album, Coupon, ECoupon,
    ECouponList, Promotion, Activity, Shop, LocationList, Custom, Search, HotSaleWeekly
}
