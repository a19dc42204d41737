/*
 * Holds static settings: four boolean switches, three byte arrays that start empty, a module map,
 * a page-title map and the ordered side-menu section list. The static block fills both maps once
 * when the class loads, and the private constructor prevents instances. Every field is public,
 * static and mutable, so a change made anywhere is seen everywhere.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Build settings of shop 878, read by field name. */
public final class \u02c9 {

    public static boolean \u02cb = false;
    public static boolean \u02cf = true;
    public static boolean \u02ce = false;
    public static boolean \u141d = false;

    public static byte[] \u02ca = new byte[0];
    public static byte[] \u037a = new byte[0];
    public static byte[] \u02bd = new byte[0];

    /** The shop's modules: a key that is present is switched on. */
    public static Map<String, String> \u02bc = new HashMap<String, String>();
    /** Page titles by page type. */
    public static Map<String, String> \u02bb = new HashMap<String, String>();
    /** Side menu sections in order. */
    public static ArrayList<String> \u1fbe =
            new ArrayList<String>(Arrays.asList("Category", "InfoModule", "RetailStore"));

    static {
        // The values vary in form, some repeating the key and others being display text, so
        // nothing should depend on a value's form.
        \u02bc.put("Article", "文章");
        \u02bc.put("Video", "影音");
        \u02bc.put("Album", "相簿");
        \u02bc.put("OfficialShopUrl", "www.shop878.example");
        \u02bc.put("ECoupon", "ECoupon");
        \u02bc.put("LBS", "LBS");
        \u02bc.put("FacebookPage", "FacebookPage");
        \u02bc.put("LocationWizard", "LocationWizard");
        \u02bc.put("LocationMember", "LocationMember");
        \u02bc.put("Referee", "Referee");
        \u02bc.put("MemberModule", "MemberModule");
        \u02bc.put("SmartWifi", "SmartWifi");
        // The only page title set; get returns null for any other page type.
        \u02bb.put("InfoModule", "主題推薦");
    }

    private \u02c9() {
    }
}
