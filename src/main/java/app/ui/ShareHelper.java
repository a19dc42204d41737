/*
 * Sharing helpers for LINE, SMS and email built from platform intents, plus a builder for referral
 * links that uses a configured shop host when one is set. An instance also works as an item click
 * listener that opens the image viewer on the clicked position of a held list.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ShareHelper implements ItemClickDispatcher.ItemClickListener {

    private ItemsHolder itemsHolder;
    private ShareContext shareContext;

    /**
     * Holds the image list and the activity context used by onItemClicked.
     */
    ShareHelper(ItemsHolder itemsHolder, ShareContext shareContext) {
        this.itemsHolder = itemsHolder;
        this.shareContext = shareContext;
    }

    @Override
    public final void onItemClicked(int position) {
        // Empty entries are skipped so the viewer never opens on a blank image.
        if (!TextHelper.isEmpty(this.itemsHolder.inner.items.get(position))) {
            MenuProvider.MenuTypes.openImageViewer(this.shareContext.activity, 1, this.itemsHolder.inner.items, position, null);
        }
    }

    public ShareHelper() {
    }

    public static void shareToLine(Activity activity, String text) {
        // If UTF-8 encoding fails the text is appended unencoded, and the share still goes ahead.
        try {
            text = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        // The encoded text is appended to a prefix from resources and opened as a VIEW intent.
        String prefix = activity.getString(R.string.line_share_url_prefix);
        Uri uri = Uri.parse(prefix + text);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void shareBySms(Activity activity, String message) {
        // On KitKat and later the default SMS app is targeted when one is known; otherwise any app
        // handling plain-text SEND may take it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String packageName = Telephony.Sms.getDefaultSmsPackage(activity);
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", message);
            if (packageName != null) {
                sendIntent.setPackage(packageName);
            }
            activity.startActivity(sendIntent);
        } else {
            // Before KitKat the SMS app is reached through its dir type and the sms_body extra.
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", message);
            activity.startActivity(sendIntent);
        }
    }

    public static void shareByEmail(Activity activity, String subject, String mailContent, String mailTitle) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        // Recipients are left empty, so the user fills them in the mail app.
        sendIntent.putExtra("android.intent.extra.EMAIL", new String[0]);
        sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        sendIntent.putExtra("android.intent.extra.TEXT", mailContent);
        sendIntent.setType("message/rfc822");
        // A chooser titled mailTitle always opens, even when only one mail app exists.
        activity.startActivity(Intent.createChooser(sendIntent, mailTitle));
    }

    public static String buildReferralUrl(String code, int id) {
        try {
            // A referral URL uses the configured OfficialShopUrl host when the map has a non-empty
            // value, else a fixed default host.
            if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("OfficialShopUrl")) {
                Object shopUrl = ((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("OfficialShopUrl");
                // A null value counts as empty, so it falls through to the default URL.
                if (!(shopUrl == null ? "" : (String) shopUrl).isEmpty()) {
                    StringBuilder builder = new StringBuilder("http://");
                    Object host = ((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("OfficialShopUrl");
                    // The host is joined with the referral path before formatting, e.g. code "ab"
                    // and id 5 end the URL in "/ab/5".
                    return String.format(builder.append(host == null ? "" : (String) host).append("/ref/878")
                            .append("/%s/%d").toString(), code, id);
                }
            }
            return String.format("http://mall.example/ref/878/%s/%d", code, id);
        } catch (Throwable thrown) {
            // Reflection failures are rethrown unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
