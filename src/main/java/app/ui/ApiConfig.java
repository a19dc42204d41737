/*
 * Holds the shared configuration object and turns its host names into the full URLs that each
 * operation connects to. Every getter reads the same static instance, so setConfig must run before
 * any URL method; otherwise reading a host throws a NullPointerException. All URLs pass through
 * url(), which uses HTTPS on the configured host or, when the host property is set, plain HTTP on
 * that host:port. The class also supplies the link path regexes and the format strings for the
 * invoice, order and shop pages.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The API configuration that MainApplication builds, and the URLs of the shop's web API built on
 * its hosts. With the system property {@value #HOST_PROPERTY} set (host:port), every URL goes to
 * that address instead, over plain HTTP.
 */
public final class ApiConfig {
    /**
     * The property is read on every url() call, so setting or clearing it at run time changes the
     * next URL built.
     */
    public static final String HOST_PROPERTY = "torlanix.api.host";

    /**
     * This field is public and mutable. getConfig, getInstance and getSettings all return this
     * same reference, which stays null until setConfig runs.
     */
    public static PushNotificationConfig instance;

    /**
     * A shared converter; TorlanixDate values are written and read through TorlanixDateSerializer.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(TorlanixDate.class, new TorlanixDateSerializer()).create();

    private ApiConfig() {
    }

    /**
     * Replaces the reference for all later calls; URLs already built keep the old hosts.
     */
    public static void setConfig(PushNotificationConfig config) {
        instance = config;
    }

    public static PushNotificationConfig getConfig() {
        return instance;
    }

    public static PushNotificationConfig getInstance() {
        return instance;
    }

    public static PushNotificationConfig getSettings() {
        return instance;
    }

    static String url(String host, String path) {
        String standIn = System.getProperty(HOST_PROPERTY);
        return standIn != null ? "http://" + standIn + path : "https://" + host + path;
    }

    /** Followed by a shop id (category list) or by e-coupon query values. */
    public static String getBaseUrl() {
        // Ends in a slash so the caller can append a shop id or query values directly.
        return url(instance.webApiHost, "/webapi/");
    }

    public static String getApiUrl() {
        // Uses api2Host, not webApiHost, as the recommend list does.
        return url(instance.api2Host, "/api/layout/adcode");
    }

    public static String getAdTrackingUrl() {
        // The adtracking, trace, member and other webapi paths below all share webApiHost and the
        // /webapi prefix.
        return url(instance.webApiHost, "/webapi/adtracking/register");
    }

    public static String getTraceShopListUrl() {
        return url(instance.webApiHost, "/webapi/trace/shoplist");
    }

    public static String getTraceShopDeleteUrl() {
        return url(instance.webApiHost, "/webapi/trace/shopdelete");
    }

    public static String getRegisterUrl() {
        return url(instance.webApiHost, "/webapi/member/register");
    }

    public static String getMemberZoneUrl() {
        return url(instance.webApiHost, "/webapi/memberzone/vipmemberitem");
    }

    public static String getSalePageSearchUrl() {
        return url(instance.webApiHost, "/webapi/salepage/search");
    }

    public static String getBirthdayPresentUrl() {
        return url(instance.webApiHost, "/webapi/membercard/birthdaypresent");
    }

    public static String getAllHomeLayoutUrl() {
        return url(instance.webApiHost, "/webapi/layout/allhome");
    }

    public static String getInfoModuleOfficialUrl() {
        return url(instance.webApiHost, "/webapi/infomodule/official");
    }

    public static String getSaleRankingUrl() {
        return url(instance.webApiHost, "/webapi/ranking/salepage");
    }

    public static String getRecommendSalePageListUrl() {
        return url(instance.api2Host, "/api/salepage/recommend");
    }

    public static String getFanPagePostsUrl() {
        return url(instance.webApiHost, "/webapi/fanpage/posts");
    }

    public static String getInfoModuleRecommendUrl() {
        return url(instance.webApiHost, "/webapi/infomodule/recommend");
    }

    /** The shop's terms of service, a web page. */
    public static String getTermsUrl() {
        return url(instance.webHost, "/v2/terms");
    }

    public static String getLoginUrl() {
        return url(instance.webApiHost, "/webapi/app/login");
    }

    public static String getGcmTokenUrl() {
        return url(instance.webApiHost, "/webapi/app/gcmtoken");
    }

    public static String getOpenAppUrl() {
        return url(instance.webApiHost, "/webapi/app/openstatus");
    }

    public static String getAppProfileUrl() {
        return url(instance.webApiHost, "/webapi/app/profile");
    }

    public static String getFreeTrialUrl() {
        return url(instance.webApiHost, "/webapi/freetrial/status");
    }

    public static String getShopIntroductionUrl() {
        return url(instance.webApiHost, "/webapi/shop/introduction");
    }

    public static String getNotifyMessageCountUrl() {
        return url(instance.webApiHost, "/webapi/notify/count");
    }

    public static String getNotifyMessageListUrl() {
        return url(instance.webApiHost, "/webapi/notify/list");
    }

    public static String getLocationListUrl() {
        return url(instance.webApiHost, "/webapi/o2o/locationlist");
    }

    // Link paths (lower case, whole path) that DeepLinkResolver maps after its own list.
    private static final String OFFICIAL = "(/v2/official)?";

    /**
     * For example, this matches "/salepage/123" and "/v2/official/salepage/123/", but not
     * "/salepage/abc" or "/salepage/".
     */
    public static String salePagePattern() { return OFFICIAL + "/salepage/\\d+/?"; }
    public static String mallSalePageCategoryPattern() { return OFFICIAL + "/mallsalepagecategory/\\d+/?"; }
    public static String shopSalePageCategoryPattern() { return OFFICIAL + "/shopsalepagecategory/\\d+/?"; }
    public static String locationListPattern() { return OFFICIAL + "/locationlist/?"; }
    public static String couponListPattern() { return OFFICIAL + "/couponlist/?"; }
    public static String couponDetailPattern() { return OFFICIAL + "/coupon/\\d+/?"; }
    public static String articleDetailPattern() { return OFFICIAL + "/article/\\d+/?"; }
    public static String videoDetailPattern() { return OFFICIAL + "/video/\\d+/?"; }
    public static String albumDetailPattern() { return OFFICIAL + "/album/\\d+/?"; }
    public static String eCouponDetailPattern() { return OFFICIAL + "/ecoupon/\\d+/?"; }
    public static String eCouponListPattern() { return OFFICIAL + "/ecouponlist/?"; }
    public static String myECouponPattern() { return OFFICIAL + "/myecoupon/?"; }
    public static String hotSaleRankingPattern() { return OFFICIAL + "/hotsaleranking/?"; }
    public static String hotSaleWeeklyPattern() { return OFFICIAL + "/hotsaleweekly/?"; }
    public static String articleListPattern() { return OFFICIAL + "/articlelist/?"; }
    public static String videoListPattern() { return OFFICIAL + "/videolist/?"; }
    public static String albumListPattern() { return OFFICIAL + "/albumlist/?"; }
    public static String promotionDetailPattern() { return OFFICIAL + "/promotion/\\d+/?"; }
    public static String storeListPattern() { return OFFICIAL + "/storelist/?"; }
    public static String rankingPattern() { return OFFICIAL + "/ranking/?"; }
    /**
     * The infomodule list patterns carry an extra path level, so "/articlelist" and
     * "/infomodule/articlelist" stay distinct.
     */
    public static String infoArticleListPattern() { return OFFICIAL + "/infomodule/articlelist/?"; }
    public static String infoVideoListPattern() { return OFFICIAL + "/infomodule/videolist/?"; }
    public static String infoAlbumListPattern() { return OFFICIAL + "/infomodule/albumlist/?"; }
    public static String activityDetailPattern() { return OFFICIAL + "/activity/\\d+/?"; }
    public static String tradesOrderListPattern() { return OFFICIAL + "/tradesorderlist/?"; }
    public static String questionListPattern() { return OFFICIAL + "/questionlist/?"; }
    /**
     * Needs a numeric id like the detail patterns, while the list patterns take none.
     */
    public static String locationRewardPointPattern() { return OFFICIAL + "/locationrewardpoint/\\d+/?"; }

    /**
     * A literal path, not a regex, and without the optional prefix.
     */
    public static String homePath() {
        return "/home";
    }

    /** Web page of an invoice: five values of the message. */
    public static String invoiceFormat() {
        // String.format fills the five %s slots in order. url() runs first, so the host property
        // applies here too.
        return url(instance.webHost, "/v2/invoice/%s/%s/%s/%s/%s");
    }

    /** Web page of an order: three values of the message. */
    public static String tradesOrderDetailFormat() {
        // Three %s slots; passing String.format fewer values throws
        // MissingFormatArgumentException.
        return url(instance.webHost, "/v2/tradesorder/tradesorderdetail/%s/%s/%s");
    }

    /** Web page of a shop's targeted specials: shop id and page. */
    public static String shopUrlFormat() {
        // The two %d slots need integer values: shop 5 and page 2 give ".../v2/shop/target/5/2".
        return url(instance.webHost, "/v2/shop/target/%d/%d");
    }

    public static String getLocationWizardMemberInfoUrl() {
        return url(instance.webApiHost, "/webapi/locationwizard/memberinfo");
    }

    public static String getLocationWizardBeaconInfoUrl() {
        return url(instance.webApiHost, "/webapi/locationwizard/beaconinfo");
    }

    public static String getMemberRewardPointUrl() {
        return url(instance.webApiHost, "/webapi/rewardpoint/member");
    }

    public static String getRewardPointDetailUrl() {
        return url(instance.webApiHost, "/webapi/rewardpoint/detail");
    }

    /** The shop's web page, which the side menu shares. */
    public static String getShopUrl() {
        return url(instance.webHost, "/" + instance.shopId);
    }

    public static String getTraceSalePageCountUrl() {
        return url(instance.webApiHost, "/webapi/trace/salepagecount");
    }

    public static String getStoreCouponListUrl() {
        // Built on webHost with a /php path, unlike the webapi endpoints.
        return url(instance.webHost, "/php/coupon/list");
    }

    public static String getActivityListUrl() {
        return url(instance.webApiHost, "/webapi/activity/list");
    }

    public static String getRefereeSettingUrl() {
        return url(instance.webApiHost, "/webapi/referee/setting");
    }
}
