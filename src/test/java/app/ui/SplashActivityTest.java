/*
 * Drives the splash activity with Robolectric against the test server. Every test launches it
 * through start, which waits for the trial check's dialog and for the pending requests to drain.
 * The test then sends request 709 itself with sendOpenStatus to reach the later steps. The helpers
 * next and dialogTitled turn the asynchronous request flow into ordered checks by waiting for the
 * activity to finish or for a given dialog title. Only one controller is held at a time: start and
 * the @After method both close it, so every launch is a fresh activity. Server data a test changes
 * is put back in a finally block.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torlanix.WelcomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen on the stand-in server; later steps start behind the trial check. */
public class SplashActivityTest extends ShopTestCase {

    /**
     * The one live controller; replaced by each start and torn down by close.
     */
    private ActivityController<WelcomePageActivity> splash;

    /** Launches the splash and waits for the trial check's dialog. */
    private WelcomePageActivity start(Intent intent) {
        // A test may launch twice, so the earlier splash is closed before the next one is built.
        close();
        splash = Robolectric.buildActivity(WelcomePageActivity.class, intent).setup();
        WelcomePageActivity activity = splash.get();
        // Both conditions are needed: the dialog may appear while requests are still in flight,
        // and the tests go on to assume nothing is pending.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && activity.pendingRequests.isEmpty());
        return activity;
    }

    /** The step behind the trial check: 709, as the splash sends it. */
    private static void sendOpenStatus(WelcomePageActivity activity) {
        Request request = new Request(709);
        request.setMemoryCacheEnabled(true);
        activity.sendRequest(request);
    }

    private static Intent next(WelcomePageActivity activity) {
        // The splash finishes as it hands over, so waiting on isFinishing makes the started intent
        // available; it is null when the splash closes without opening another screen.
        await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog dialogTitled(CharSequence title) {
        // Waits on the latest dialog's title, since the trial check's dialog from start is already
        // showing and would otherwise be read.
        await(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void setUdid(String udid) {
        // The splash logs in with this ANDROID_ID; an empty value makes the server refuse the
        // login.
        Settings.Secure.putString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, udid);
    }

    @After
    public void close() {
        // splash is null until the first start, and an activity already destroyed is not driven
        // through its lifecycle again.
        if (splash != null && !splash.get().isDestroyed()) {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void trialCheckEndsTheSplashBefore709() {
        WelcomePageActivity activity = start(new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.freetrial_shop_archive), shadowOf(dialog).getMessage());
        assertTrue(activity.pendingRequests.isEmpty());
        assertEquals(activity.getString(R.string.freetrial_shop_back), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The back button ends the splash without starting any screen, and no 709 request has been
        // sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newDeviceLogsInAndASignedInDeviceOnlySendsItsToken() {
        setUdid("device-878");
        WelcomePageActivity first = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tw.store.example/878")));
        sendOpenStatus(first);
        Intent main = next(first);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://tw.store.example/878", main.getDataString());
        // The guid the login saved must appear among the server's devices, tying the stored
        // preference to the server's record.
        String guid = first.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", null);
        assertTrue(server.data.get("devices").toString().contains(guid));
        assertNotNull(AuthPreferences.getInstance(first).preferences.getString("com.torlanix.cookie.uauth", null));
        assertTrue(PreferenceHelper.isLoggedIn(first));
        assertEquals("device-878", CouponPrefs.load(first));
        // The CDN domain comes from the profile answer, which points at the test server's address.
        assertEquals(server.address(), AppConfig.getInstance().cdnDomain);
        assertEquals("ref", new AdTrackingStore(first).preferences.getString("AdTrackingHelper.adtrackid", null));

        // A push launch of the same device: only its token is sent, then the named screen opens.
        Intent push = new Intent().putExtra("com.torlanix.welcomepageactivity.fromwhere", "FromGcm")
                .putExtra("com.torlanix.welcomepageactivity.frcode", "fr-878");
        Bundle salePage = new Bundle();
        salePage.putInt(SalePageActivity.EXTRA_SALE_PAGE_ID, 30001);
        // The target screen and its extras travel inside the push intent, so the splash opens that
        // screen instead of the main one.
        LaunchExtras.put(push, SalePageActivity.class, salePage);
        WelcomePageActivity second = start(push);
        sendOpenStatus(second);
        Intent target = next(second);
        assertEquals(SalePageActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(30001, target.getIntExtra(SalePageActivity.EXTRA_SALE_PAGE_ID, 0));
        String token = second.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.gcm.token", null);
        assertTrue(server.data.get("devices").toString().contains(token));
        // The ANDROID_ID set above still holds, so the second launch updates the same device
        // record rather than adding one.
        assertEquals(1, server.data.getAsJsonArray("devices").size());
        // The push's frcode replaces the ad-tracking id stored by the first launch.
        assertEquals("fr-878", new AdTrackingStore(second).preferences.getString("AdTrackingHelper.adtrackid", null));
    }

    @Test
    public void offlineDialogCannotBeCancelledAndItsButtonAsksAgain() {
        JsonObject shop = server.data.getAsJsonObject("openApp").getAsJsonObject("878");
        // The server data is changed in place; the finally block sets the shop back online so
        // later tests start from the default.
        shop.addProperty("Status", "offline");
        try {
            WelcomePageActivity activity = start(new Intent());
            sendOpenStatus(activity);
            AlertDialog dialog = dialogTitled(activity.getString(R.string.offline_title));
            assertEquals(shop.get("OfflineMessage").getAsString(), shadowOf(dialog).getMessage());
            // The dialog cannot be dismissed, so its button is the only way forward.
            assertFalse(shadowOf(dialog).isCancelable());

            // The shop goes back online before the click, so the request the button sends again
            // succeeds and the main screen opens.
            shop.addProperty("Status", "online");
            setUdid("device-offline");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        } finally {
            shop.addProperty("Status", "online");
        }
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        // With an empty ANDROID_ID the login is refused; the dialog carries the server's message,
        // and its OK button ends the splash without a next screen.
        setUdid("");
        WelcomePageActivity activity = start(new Intent());
        sendOpenStatus(activity);
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("裝置"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adTrackingIdIsSentWithTheStoredGuid() {
        WelcomePageActivity activity = start(new Intent());
        // commit writes synchronously, so the guid is in place before sendAdTrackingId runs.
        activity.getSharedPreferences("com.torlanix.shared.preference", 0).edit()
                .putString("com.torlanix.app.guid", "guid-878").commit();
        WelcomePageActivity.sendAdTrackingId(activity, "ad-878");
        // The server keeps the pair as JSON with the keys guId and adTrackingId, matched here as
        // an exact substring of its record.
        await(() -> server.data.get("adTrackingRegistrations").toString().contains("{\"guId\":\"guid-878\",\"adTrackingId\":\"ad-878\"}"));
    }

    /** After the login and the deferred-link answer, the profile (710) answers last. */
    private void profileAnswersLast(JsonElement profiles) {
        setUdid("device-profile");
        WelcomePageActivity activity = start(new Intent());
        // Logging in first and marking the deferred-link event as done leaves the profile as the
        // last answer the splash needs before opening the main screen.
        activity.sendRequest(AnalyticsTracker.buildLoginRequest("device-profile", ""));
        await(activity.pendingRequests::isEmpty);
        WelcomePageActivity.setEventTriggered(activity, true);
        JsonElement kept = server.data.get("appProfiles");
        // The given profiles replace the server's for this one call; the old value is put back
        // even if the check fails.
        server.data.add("appProfiles", profiles);
        try {
            activity.sendRequest(new Request(710));
            assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        } finally {
            server.data.add("appProfiles", kept);
        }
    }

    @Test
    public void aProfileWithoutDataOrAFailedOneStillOpensTheMainScreen() {
        JsonObject withoutData = new JsonObject();
        // Shop 878's entry is JSON null, so the profile comes back without data.
        withoutData.add("878", JsonNull.INSTANCE);
        profileAnswersLast(withoutData);
        // not an object: the server fails (HTTP 500)
        profileAnswersLast(new JsonPrimitive(0));
    }

    @Test
    public void deferredLinkIsCarriedUnlessSkipped() {
        WelcomePageActivity carried = start(new Intent());
        // With skip false the link becomes the next screen's data; with skip true it is dropped
        // and the next intent has no data.
        WelcomePageActivity.applyDeferredLink(carried, false, "torlanix878://salepage/30001");
        assertEquals("torlanix878://salepage/30001", next(carried).getDataString());

        WelcomePageActivity skipped = start(new Intent());
        WelcomePageActivity.applyDeferredLink(skipped, true, "torlanix878://salepage/30001");
        assertNull(next(skipped).getData());
    }
}
