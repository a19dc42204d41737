/*
 * Checks the intents that ShareHelper starts for each way of sharing text, and how its picture
 * click picks what to open. Every call starts at most one activity, which the test takes from the
 * activity's shadow right away. Each later assertion therefore sees only the intent of the call
 * just before it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The share intents and the picture click. */
public class MemberShareTest extends ShopTestCase {

    @Test
    public void lineSmsAndMailIntentsCarryTheText() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShareHelper.shareToLine(activity, "好茶 tea");
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // The text is URL-encoded into the data: non-ASCII characters become percent-encoded UTF-8
        // bytes and the space becomes "+", as form encoding writes it.
        assertEquals("line://msg/text/%E5%A5%BD%E8%8C%B6+tea", line.getDataString());

        ShareHelper.shareBySms(activity, "hello");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("hello", sms.getStringExtra(Intent.EXTRA_TEXT));

        ShareHelper.shareByEmail(activity, "Subject", "Body", "Send with");
        // Mail is not sent directly: the mail intent is wrapped in a chooser, and the mail intent
        // itself is carried in `EXTRA_INTENT`.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pictureClickOpensTheViewerAtItsPlaceButNotForAnEmptyOne() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ItemsHolder holder = new ItemsHolder();
        // Position 0 holds an empty picture URL and position 1 a real one on the test server, so
        // both branches of the click are covered.
        holder.inner.items.add("");
        holder.inner.items.add("http://" + server.address() + "/img/teapot.png");
        ShareHelper helper = new ShareHelper(holder, new ShareContext(activity));
        helper.onItemClicked(0);
        // A click on an empty URL starts nothing at all, not even an empty viewer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        helper.onItemClicked(1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerFragment.class, LaunchExtras.getTargetClass(viewer));
        RedirectActivity page = Robolectric.buildActivity(RedirectActivity.class, viewer).setup().get();
        ImageViewerFragment fragment = (ImageViewerFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.main_framelayout_wrapper);
        // The viewer opens at the clicked position, 1, rather than at the first picture.
        assertEquals(1, fragment.pager.getCurrentItem());
    }
}
