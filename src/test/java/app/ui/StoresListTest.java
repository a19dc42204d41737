/*
 * Robolectric tests that drive ShopListFragment through its location-dependent behaviour. Before
 * each test, locationOn() grants fine location and enables GPS and network on the shadow
 * LocationManager. A test then sets or simulates fixes through locations and calls show(), which
 * hosts a new fragment for a shop id in an empty Host activity and waits for its pendingRequests
 * to drain. rows() reads the result back by inflating every adapter row and taking one TextView's
 * text, or null where that view is hidden. Started activities and dialogs are then checked through
 * the shadows of host and ShadowAlertDialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanix.data.model.o2o.LocationListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The store list (1303) from the stand-in's stores, the tap on a store, the map and the snackbar. */
public class StoresListTest extends ShopTestCase {

    /**
     * An empty activity, so the fragment is the only thing on screen and any started activity
     * comes from it.
     */
    public static class Host extends AppCompatActivity {
    }

    /**
     * Shadow of the application's LocationManager. Tests set last known fixes, switch location off
     * and push new fixes through it.
     */
    private ShadowLocationManager locations;
    /**
     * Replaced by every show() call, so it always belongs to the fragment shown last. Tests read
     * started activities and the snackbar from it.
     */
    private AppCompatActivity host;

    /**
     * Runs before each test, so every test starts with permission granted, location on and both
     * providers enabled, but with no fix. The map test switches location off itself.
     */
    @Before
    public void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * commitNow() adds the fragment synchronously, so its view exists when this returns. The await
     * then waits until no request is pending, which is when the adapter holds the loaded stores.
     * Each call builds a new Host, so two calls in one test give two independent screens.
     */
    private ShopListFragment show(int shopId) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        ShopListFragment fragment = ShopListFragment.newInstance(shopId);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.pendingRequests.isEmpty());
        return fragment;
    }

    /**
     * getView(i, null, list) inflates a fresh row for each position instead of reading the
     * ListView's children, so rows that are off screen or not yet laid out are still read. A
     * hidden view gives null and a visible empty one gives "". This lets a test tell a row with no
     * phone (null) from a row whose distance is blank ("").
     */
    private static List<String> rows(ShopListFragment fragment, int id) {
        ListView list = fragment.getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            TextView view = fragment.adapter.getView(i, null, list).findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if there is no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void storesNearestFirstWithCountTheServedOrderWhenStoreSortedAndTheEmptyView() {
        // With this fix, the expected order below is nearest first.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(25.0330, 121.5654));
        ShopListFragment fragment = show(878);
        assertEquals(List.of("台北市／信義店", "台北市／大安店", "新北市／板橋店", "海外／東京店"),
                rows(fragment, R.id.location_list_item_textview_name));
        // Index 3 is null because that row's phone view is hidden, not empty.
        List<String> tels = rows(fragment, R.id.location_list_item_textview_tel);
        assertEquals("(02)27221234", tels.get(0));
        assertEquals("0800123456", tels.get(1));
        assertNull(tels.get(3));
        // The nearest store's distance must be exactly three digits and "m", for example "850m".
        // The third must be km with at most one decimal, such as "12.3km" or "12km". The fourth is
        // visible but blank.
        List<String> distances = rows(fragment, R.id.location_list_item_textview_distance);
        // The distance itself is the assertion message, so a failure shows the text that did not
        // match.
        assertTrue(distances.get(0), distances.get(0).matches("\\d{3}m"));
        assertTrue(distances.get(2), distances.get(2).matches("\\d+(\\.\\d)?km"));
        assertEquals("", distances.get(3));
        // The count line reads "4 stores in all (tap here for the map)".
        assertEquals("共 4 間門市（點此看地圖）", text(fragment.getView(), R.id.fragment_o2oshoplist_count));
        // The screen name reported to the app tracker for this page.
        assertEquals("門市列表頁", gaScreen());

        // A store-sorted shop keeps the order it is served in, the far store first.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(25.0478, 121.5170));
        assertEquals(List.of("高雄市／高雄店", "台北市／台北車站店"),
                rows(show(1205), R.id.location_list_item_textview_name));
        // a store without coordinates shows no distance
        JsonObject station = server.data.getAsJsonObject("stores").getAsJsonObject("1205").getAsJsonArray("List").get(1).getAsJsonObject();
        // Removing Latitude alone is expected to blank the row's distance. The finally block puts
        // the value back even when the assertion fails, so later loads of shop 1205 see the entry
        // unchanged.
        station.remove("Latitude");
        try {
            assertEquals("", rows(show(1205), R.id.location_list_item_textview_distance).get(1));
        } finally {
            station.addProperty("Latitude", "25.0478");
        }

        // No stores: the empty view instead of the list and its count.
        ShopListFragment none = show(999);
        assertEquals(0, none.adapter.getCount());
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals("目前沒有門市", text(none.emptyView, R.id.fragment_empty_view_title));
        assertEquals(View.GONE, none.getView().findViewById(R.id.fragment_o2oshoplist_container).getVisibility());
    }

    /**
     * "&cd" is the screen-name field of Google Analytics hits, so this reads the last screen name
     * set on the app tracker.
     */
    private static String gaScreen() {
        return MainApplication.getInstance().getTracker(MainApplication.TrackerType.APP_TRACKER).get("&cd");
    }

    @Test
    public void withoutAFixTheFixedPointIsUsed() {
        // locationOn() enabled the providers but set no last known location, so the fragment has
        // no fix to sort by.
        ShopListFragment fragment = show(878);
        // Nearest to 25.038141, 121.550246 is the Da'an store.
        assertEquals("台北市／大安店", rows(fragment, R.id.location_list_item_textview_name).get(0));
    }

    @Test
    public void tapOpensTheStoreScreenWithTheStore() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(25.0330, 121.5654));
        ShopListFragment fragment = show(878);
        // Position 1 is the second row, which for this fix is "台北市／大安店" (see the first test). That
        // is the store the intent must carry.
        fragment.getListView().performItemClick(null, 1, 1);

        // getNextStartedActivity() removes the intent it returns, so each started activity is
        // checked once.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityTarget.CONTENT_REDIRECT, started.getAction());
        assertEquals(ShopActivity.class, LaunchExtras.getTargetClass(started));
        // The target screen's arguments travel as a bundle inside the redirect intent, with the
        // tapped store under "o2oStore".
        Bundle args = started.getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE);
        LocationListItem store = args.getParcelable("o2oStore");
        assertEquals("大安店", store.getName());

        // Starts RedirectActivity with that same intent to check that the redirect ends on a page
        // showing the store's address and phone.
        View page = Robolectric.buildActivity(RedirectActivity.class, started).setup().get().getWindow().getDecorView();
        assertEquals("台北市大安區敦化南路一段200號", text(page, R.id.shop_store_address));
        assertEquals("0800123456", text(page, R.id.shop_store_tel));
    }

    @Test
    public void mapAsksForLocationWhenOffAndShowsTheStoresWhenOn() {
        Location here = at(25.0330, 121.5654);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ShopListFragment fragment = show(878);
        View bar = fragment.getView().findViewById(R.id.fragment_o2oshoplist_container);

        // With location off, a click on the bar must ask in a dialog instead of starting the map.
        // Cancelling that dialog closes it and starts nothing.
        locations.setLocationEnabled(false);
        bar.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位服務開關", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        bar.performClick();
        // A second click gives a new dialog, and its positive button must open the location
        // settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the settings intent is started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());

        // With location back on, the same click starts ShopMapHelper directly.
        locations.setLocationEnabled(true);
        bar.performClick();
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopMapHelper.class.getName(), map.getComponent().getClassName());
        // The map screen is built from the started intent. Its markers follow the list order, so
        // the first is the nearest store, and the camera is centred on the fix within 1e-9
        // degrees.
        ShopMapHelper screen = Robolectric.buildActivity(ShopMapHelper.class, map).setup().get();
        assertEquals(4, screen.markerItems.size());
        assertEquals("信義店", screen.markerItems.get(0).marker.getTitle());
        assertEquals("信義店", screen.markerItems.get(0).item.getName());
        assertEquals(here.getLatitude(), screen.map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aNewLocationOffersOneReloadByTheSnackbar() {
        // No fix yet, so the list is first sorted from the fixed point.
        ShopListFragment fragment = show(878);
        // A new fix delivered to location listeners must make the fragment offer a re-sort in a
        // snackbar rather than re-sort at once.
        locations.simulateLocation(at(25.0143, 121.4627));
        await(() -> host.findViewById(R.id.snackbar_text) != null);
        assertEquals("定位服務已開啟，要依目前位置重新排列門市嗎？",
                text(host.getWindow().getDecorView(), R.id.snackbar_text));

        // Tapping the action starts a new load at once, so a request is pending right after the
        // click. The await then waits for it to finish with all 4 stores back.
        host.findViewById(R.id.snackbar_action).performClick();
        assertFalse(fragment.pendingRequests.isEmpty());
        await(() -> fragment.pendingRequests.isEmpty() && fragment.adapter.getCount() == 4);
        // For the new fix, "新北市／板橋店" comes first.
        assertEquals("新北市／板橋店", rows(fragment, R.id.location_list_item_textview_name).get(0));

        // Only once per screen.
        assertFalse(fragment.locationPrompt);
    }
}
