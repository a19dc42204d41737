/*
 * A plain enum with no fields or behaviour. valueOf lookups need a constant's exact spelling and
 * case.
 */
package app.ui;

/** The target kinds of a notify message (NotifyMessage.TargetType). */
public enum NotifyType {
    Activity, ShopSalePageCategory, MallSalePageCategory, SalePage, Coupon, CouponList,
    Article, Video, Album, Custom, Invoice, TradesOrderDetail, TradesOrderList, Search,
    ArticleList, VideoList, AlbumList, ECoupon, ECouponList, MyECoupon, QuestionList,
    ShopHome, HotSaleWeekly, HotSaleDaily, LocationList, Promotion, NotificationCenter,
    LocationRewardPoint
}
