package app.ui;

import com.google.gson.Gson;

/**
 * The API configuration that MainApplication builds, and the URLs of the shop's web API built on
 * its hosts. With the system property {@value #HOST_PROPERTY} set (host:port), every URL goes to
 * that address instead, over plain HTTP.
 */
public final class ApiConfig {
    public static final String HOST_PROPERTY = "torlanix.api.host";

    public static PushNotificationConfig instance;

    public static final Gson gson = new Gson();

    private ApiConfig() {
    }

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
        return url(instance.webApiHost, "/webapi/");
    }

    public static String getApiUrl() {
        return url(instance.api2Host, "/api/layout/adcode");
    }

    public static String getAdTrackingUrl() {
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

    public static String getBirthdayPresentUrl() {
        return url(instance.webApiHost, "/webapi/membercard/birthdaypresent");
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
}
