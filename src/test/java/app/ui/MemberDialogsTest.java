/*
 * Checks the dialog launchers against a live BaseActivity. Each tag holds at most one dialog,
 * buttons show the expected texts and call the listeners set on the launcher, and those listeners
 * survive activity recreation. Clicks are recorded by name in one list so the set and order of
 * pressed buttons can be asserted at the end. It also covers DialogHelper.ellipsize, which cuts
 * text to a window around a keyword, and the referral url builders with the official host setting
 * present or replaced.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dialogs and the keyword snippet, and the referral urls. */
public class MemberDialogsTest extends ShopTestCase {
    private BaseActivity activity;
    /**
     * Listeners append their name here in click order; the list belongs to the test instance, so
     * listeners created before a recreation still write into it.
     */
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private int shown(String tag) {
        // Idling first lets dialog fragment transactions finish; callers passing an empty tag use
        // it only to flush the looper.
        shadowOf(Looper.getMainLooper()).idle();
        int count = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a tag return null from getTag, which equals treats as a mismatch.
            count += tag.equals(f.getTag()) ? 1 : 0;
        }
        return count;
    }

    private DialogInterface.OnClickListener click(final String name) {
        return (dialog, which) -> clicks.add(name);
    }

    @Test
    public void eachLauncherShowsOneDialogUnderItsTagWithItsButtons() {
        MessageDialogFragment.Launcher message = new MessageDialogFragment.Launcher(activity);
        message.message = "first";
        message.showDialog();
        assertEquals(1, shown("com.torlanix.dialog.errorDialog"));
        message.message = "second";
        message.positiveListener = click("ok");
        message.showDialog();
        // Showing again under the same tag still leaves one dialog, and the latest alert carries
        // the second message and the default error title.
        assertEquals(1, shown("com.torlanix.dialog.errorDialog"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("second", shadowOf(alert).getMessage().toString());
        assertEquals("錯誤", shadowOf(alert).getTitle().toString());
        // Only this second dialog has a positive listener, so the click records ok.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        QuestionDialogFragment.Launcher question = new QuestionDialogFragment.Launcher(activity);
        question.title = "Delete?";
        question.positiveListener = click("yes");
        question.negativeListener = click("no");
        question.showDialog();
        // The count is discarded; the call only lets the first dialog appear before showDialog
        // runs again.
        shown("com.torlanix.dialog.questionDialog");
        question.showDialog();
        assertEquals(1, shown("com.torlanix.dialog.questionDialog"));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button gets its default localized text without it being set on the
        // launcher.
        assertEquals("取消", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shown("");
        // The yes listener was never clicked, so only ok and no appear, in that order.
        assertEquals(List.of("ok", "no"), clicks);

        new DialogHelper(activity).showDialog();
        shown("com.torlanix.dialog.TorlanixDialogFragment");
        new DialogHelper(activity).showDialog();
        assertEquals(1, shown("com.torlanix.dialog.TorlanixDialogFragment"));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the DialogHelper dialog dismisses it once the looper has run.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown("");
        assertFalse(alert.isShowing());
    }

    @Test
    public void buttonsKeepTheirListenersWhenTheScreenIsRecreated() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        MessageDialogFragment.Launcher message = new MessageDialogFragment.Launcher(controller.get());
        message.positiveListener = click("ok");
        message.showDialog();
        QuestionDialogFragment.Launcher question = new QuestionDialogFragment.Launcher(controller.get());
        question.positiveListener = click("yes");
        question.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the fragment manager restores both dialogs under their tags on the new
        // activity.
        controller.recreate();
        for (String tag : new String[] {"com.torlanix.dialog.errorDialog", "com.torlanix.dialog.questionDialog"}) {
            DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shown("");
        // Both positive clicks reach the listeners set before recreation, so they were carried
        // over to the restored dialogs.
        assertEquals(List.of("ok", "yes"), clicks);
    }

    @Test
    public void snippetKeepsTheKeywordInTwentyCharacters() {
        String text = "The quick brown fox jumps over the lazy dog near the river bank";
        // Matching ignores case, so LAZY finds lazy; the result is 20 characters of text with an
        // ellipsis on each side, hence length 22.
        String around = DialogHelper.ellipsize("LAZY", text).toString();
        assertTrue(around, around.startsWith("\u2026") && around.endsWith("\u2026") && around.contains("lazy"));
        assertEquals(22, around.length());
        // Without a match the first 20 characters, the four words and their trailing space, are
        // kept with one ellipsis after them.
        assertEquals("The quick brown fox \u2026", DialogHelper.ellipsize("cat", text).toString());
        // Text shorter than the window is returned unchanged, with no ellipsis.
        assertEquals("short text", DialogHelper.ellipsize("x", "short text").toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void referralUrlsUseTheOfficialHostOrTheBuiltInOne() throws Exception {
        // Without a number the referral url ends in a slash with an empty last segment; with one,
        // the number fills that segment.
        assertEquals("http://www.shop878.example/ref/878/0912345678/",
                MessageDialogFragment.Launcher.buildRefUrl("0912345678"));
        assertEquals("http://www.shop878.example/ref/878/0912345678/5",
                MessageDialogFragment.Launcher.buildRefUrl("0912345678", 5));
        // ShareHelper builds the same shape of url from a code and a number.
        assertEquals("http://www.shop878.example/ref/878/AB12/3", ShareHelper.buildReferralUrl("AB12", 3));
        // The settings map is a public static field reached by reflection; put returns the old
        // OfficialShopUrl value, which is kept to restore later.
        Map<String, String> settings = (Map<String, String>) Class.forName("o.\u02c9").getField("\u02bc").get(null);
        String host = settings.put("OfficialShopUrl", "");
        try {
            // With the setting replaced, the builders use built-in hosts, and
            // MessageDialogFragment and ShareHelper use different ones.
            assertEquals("http://tw.store.example/ref/878/0912/", MessageDialogFragment.Launcher.buildRefUrl("0912"));
            assertEquals("http://tw.store.example/ref/878/0912/7", MessageDialogFragment.Launcher.buildRefUrl("0912", 7));
            assertEquals("http://mall.example/ref/878/AB12/3", ShareHelper.buildReferralUrl("AB12", 3));
        } finally {
            // Restoring in finally keeps the changed setting from leaking into later tests that
            // share the static map.
            settings.put("OfficialShopUrl", host);
        }
    }
}
