/*
 * Tests the shop's notification centre, reached through the same component provider path a push
 * with target type "NotificationCenter" takes. `open` resolves that push from a launcher, replays
 * the started intent into a RedirectActivity, and waits until the fragment has no pending
 * requests. Tests change the test server's introduction and message data to set up each case.
 * `keepData` and `restoreData` copy that data before each test and put it back after, so no change
 * leaks into later tests. `host` keeps the page of the latest `open`, so later taps and menu
 * clicks go to it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.torlanix.data.model.NotifyMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The notification centre, opened as a NotificationCenter push opens it. */
public class NotifyCenterTest extends ShopTestCase {
    private JsonObject savedIntroductions;
    private JsonObject savedMessages;
    private FragmentActivity host;

    @Before
    public void keepData() {
        // The deep copies stay untouched when a test edits the live objects in place.
        savedIntroductions = server.data.getAsJsonObject("shopIntroductions").deepCopy();
        savedMessages = server.data.getAsJsonObject("notifyMessages").deepCopy();
    }

    @After
    public void restoreData() {
        // `add` replaces the member under the same name, so the saved copy becomes the live data
        // again.
        server.data.add("shopIntroductions", savedIntroductions);
        server.data.add("notifyMessages", savedMessages);
    }

    private ShopNotifyFragment open() {
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotifyMessage push = new NotifyMessage();
        push.TargetType = "NotificationCenter";
        ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponentProvider()
                .resolveNotification(push).execute(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        host = Robolectric.buildActivity(RedirectActivity.class, intent).setup().get();
        ShopNotifyFragment fragment = null;
        // The last ShopNotifyFragment found is used; `assertNotNull` below fails if none was
        // added.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopNotifyFragment) {
                fragment = (ShopNotifyFragment) f;
            }
        }
        // The copy into a final local lets the await lambda capture it.
        ShopNotifyFragment shown = fragment;
        assertNotNull(shown);
        await(() -> shown.pendingRequests.isEmpty());
        return shown;
    }

    private JsonArray messagesOf878() {
        // Returns the live array, so adding to it changes what the server answers on the next
        // request.
        return server.data.getAsJsonObject("notifyMessages").getAsJsonArray("878");
    }

    @Test
    public void messagesWithTheShopNoteAsListHeader() {
        ShopNotifyFragment fragment = open();
        ListView list = fragment.getListView();
        assertEquals(4, fragment.getListAdapter().getCount());
        assertEquals(1, list.getHeaderViewsCount());
        // The header is taken from the wrapping HeaderViewListAdapter at position 0, ahead of the
        // messages.
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        assertTrue(((TextView) header.findViewById(R.id.listViewHeaderTextView)).getText().toString()
                .startsWith("週一公休"));
        assertEquals(View.GONE, header.findViewById(R.id.listViewHeaderEmptyIcon).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.shopNotifyFragmentProgressBar).getVisibility());
        // Position 0 of the list is the header, so position 1 is the first message.
        assertEquals("新品茶壺上架 New teapot in store", ((NotifyMessage) list.getItemAtPosition(1)).Content);
    }

    @Test
    public void headerInTheRootWithoutMessagesOrWithoutNote() {
        JsonArray kept = messagesOf878().deepCopy();
        server.data.getAsJsonObject("notifyMessages").add("878", new JsonArray());
        ShopNotifyFragment fragment = open();
        View header = fragment.getView().findViewById(R.id.listViewHeaderTextView);
        assertNotNull(header);
        // With no messages the note is not added as a list header, yet its text view is still in
        // the fragment's own layout.
        assertEquals(0, fragment.getListView().getHeaderViewsCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.listViewHeaderEmptyIcon).getVisibility());

        server.data.getAsJsonObject("notifyMessages").add("878", kept);
        server.data.getAsJsonObject("shopIntroductions").getAsJsonObject("878").addProperty("ShopNote", "");
        fragment = open();
        assertEquals(4, fragment.getListAdapter().getCount());
        // With an empty ShopNote the header is not added to the list either, and the empty icon
        // stays hidden because messages exist.
        assertEquals(0, fragment.getListView().getHeaderViewsCount());
        assertNotNull(fragment.getView().findViewById(R.id.listViewHeaderTextView));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.listViewHeaderEmptyIcon).getVisibility());

        // an introduction without its entity has no note
        server.data.getAsJsonObject("shopIntroductions").add("878", JsonNull.INSTANCE);
        // A JSON null introduction is treated as having no note, so no list header is added.
        assertEquals(0, open().getListView().getHeaderViewsCount());
    }

    @Test
    public void countAboveThirtyAsksForThirtyOnTheNextResume() {
        ShopNotifyFragment fragment = open();
        for (int i = 0; i < 31; i++) {
            // Thirty-one copies of the first message join the original four, which gives the 35
            // checked below.
            messagesOf878().add(messagesOf878().get(0).deepCopy());
        }
        assertEquals(35, messagesOf878().size());
        // The data only changes on the server, so the list only sees it after a new fetch on
        // resume.
        fragment.onResume();
        await(() -> fragment.pendingRequests.isEmpty());
        // The count is capped: 35 messages on the server show as 30.
        assertEquals(30, fragment.getListAdapter().getCount());
    }

    @Test
    public void tapResolvesAndOpensTheTarget() {
        ListView list = open().getListView();
        // Position 1 is the first message, after the header; resolving its target starts
        // SalePageActivity with its sale page id.
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SalePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30001, started.getIntExtra(SalePageActivity.EXTRA_SALE_PAGE_ID, 0));

        // A message of a type without a target opens nothing.
        list.performItemClick(null, 4, 0);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void longPressOnTheIconShowsTheDeviceInfoOnce() {
        // The reference is stored before `open`, so the info dialog shows it as the FR Cookie.
        new AdTrackingStore(RuntimeEnvironment.getApplication()).save("ref");
        open();
        View icon = host.findViewById(R.id.middleshopicon);
        assertTrue(icon.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Info", shadowOf(dialog).getTitle().toString());
        String text = shadowOf(dialog).getMessage().toString();
        // Each entry is followed by a blank line, so the checks include the "\n\n" separators.
        assertTrue(text, text.startsWith("Shop Id: 878\n\n"));
        assertTrue(text, text.contains("FR Cookie: ref\n\n"));
        assertTrue(text, text.contains("GA ID: UA-878000-1\n\nGA ID Global: UA-878000-2\n\n"));
        assertTrue(text, text.contains("CDN Server: webapi.store.example\n\n"));
        assertTrue(text, text.contains("BM Server: ecoupon.store.example\n\n"));
        assertTrue(text, text.contains("LBS: true\n\n"));

        // Selecting the item without a long press first shows nothing.
        dialog.dismiss();
        // The menu item shows the info only after the long press; clicking it now leaves the old
        // dialog as the latest.
        shadowOf(host).clickMenuItem(R.id.shop_notify_info);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
