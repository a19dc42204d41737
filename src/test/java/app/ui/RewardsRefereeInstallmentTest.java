/*
 * Covers the referee wizard and the installment screen, both shown by adding a fragment with
 * arguments to a bare host activity. The wizard tests set store and name through the wizard's
 * views or arguments, press dialog buttons and read what was saved in the app's preferences. They
 * then replay the started intent to see a new wizard that is prefilled. The installment test
 * builds its list object by hand and reads the title, text, icon, date and menu state the screen
 * produces from it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The referee wizard's buttons and the installment screen. */
public class RewardsRefereeInstallmentTest extends ShopTestCase {

    public static class Host extends AppCompatActivity {
    }

    /**
     * commitNow adds the fragment at once, so its views and dialog can be reached as soon as this
     * returns.
     */
    private static AppCompatActivity show(Fragment fragment, Bundle args) {
        AppCompatActivity host = Robolectric.buildActivity(Host.class).setup().get();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Builds the wizard arguments; an empty or null value leaves that field to the user or unset.
     */
    private static Bundle referee(String store, String name) {
        Bundle args = new Bundle();
        args.putString(WizardDialogFragment.EXTRA_STORE, store);
        args.putString(WizardDialogFragment.EXTRA_NAME, name);
        return args;
    }

    /**
     * A button press can post work to the main looper. Idling the looper runs that work before the
     * assertions look at the dialog, the preferences or the started activities.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedStoreAndTypedNameAreSavedAndTheNextWizardShowsThem() {
        WizardDialogFragment wizard = new WizardDialogFragment();
        AppCompatActivity host = show(wizard, referee("", ""));
        // The wizard fills its store list from a request, so a store can only be picked once that
        // answer is in.
        await(() -> wizard.pendingRequests.isEmpty());
        // Selects by the adapter position of the store's label rather than by a fixed index, so
        // the order the server returns does not matter.
        wizard.storeView.setSelection(((ArrayAdapter<String>) wizard.storeView.getAdapter()).getPosition("大安店"));
        wizard.nameView.setText("陳店長");
        // The positive button is pressed twice before the saved values are read. After that the
        // host is finishing and MainActivity is the next started activity.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        SharedPreferences prefs = PrefsProvider.getPrefs(host).prefs;
        assertEquals("大安店", prefs.getString("newrefereeStore", null));
        assertEquals("陳店長", prefs.getString("newrefereeName", null));
        assertTrue(host.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Opening the guest menu starts another activity. The test builds RedirectActivity from
        // that intent and takes the wizard it places in the main frame, which must read the saved
        // store and name back.
        MenuProvider.MenuTypes.showGuestMenu(host, true);
        WizardDialogFragment next = (WizardDialogFragment) Robolectric.buildActivity(RedirectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get().getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
        assertEquals("大安店", next.storeView.getSelectedItem());
        assertEquals("陳店長", next.nameView.getText().toString());
    }

    @Test
    public void withoutANameOnlyTheStoreIsSavedAndLeavingSavesNothing() {
        // A null name leaves the name key absent, while the store argument is still saved.
        AppCompatActivity host = show(new WizardDialogFragment(), referee("高雄店", null));
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        SharedPreferences prefs = PrefsProvider.getPrefs(host).prefs;
        assertEquals("高雄店", prefs.getString("newrefereeStore", null));
        assertNull(prefs.getString("newrefereeName", null));

        // A second wizard with other values is closed with the negative button. It finishes its
        // host and the earlier store stays, so leaving writes nothing.
        AppCompatActivity left = show(new WizardDialogFragment(), referee("台北車站店", "陳店長"));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(left.isFinishing());
        assertEquals("高雄店", prefs.getString("newrefereeStore", null));
    }

    /**
     * Fills an installment list with twelve payments and an ISO timestamp; only IsAvailable
     * differs between the two screens below.
     */
    private static InstallmentShopInstallmentList installment(boolean available) {
        InstallmentShopInstallmentList list = new InstallmentShopInstallmentList();
        list.IsAvailable = available;
        list.InstallmentCount = 12;
        list.BankName = "第一銀行";
        list.UpdatedDate = "2026-11-05T10:30:00";
        return list;
    }

    @Test
    public void installmentScreenShowsTitleIconCountNameAndDate() {
        Bundle args = new Bundle();
        args.putParcelable("com.extra.shopinstallmentlist", installment(true));
        InstallmentShopInstallmentFragment fragment = new InstallmentShopInstallmentFragment();
        AppCompatActivity host = show(fragment, args);
        assertEquals("分期付款", host.getTitle().toString());
        TextView info = host.findViewById(R.id.installment_info);
        assertEquals("可分 12 期（第一銀行）", info.getText().toString());
        // The left compound drawable, index 0, carries the availability icon; the shadow tells
        // which resource it was created from.
        assertEquals(R.drawable.installment_available, shadowOf(info.getCompoundDrawables()[0]).getCreatedFromResId());
        // The ISO timestamp is shown as the date alone, in year/month/day form.
        assertEquals("2026/11/05", ((TextView) host.findViewById(R.id.installment_date)).getText().toString());
        // The menu state is read only after invalidating the options menu and idling the looper,
        // so the primary item's visibility reflects the shown screen.
        host.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.optionsMenuHelper.primaryItem.isVisible());

        // The same Bundle is reused; putting the unavailable list replaces the earlier value under
        // the same key.
        args.putParcelable("com.extra.shopinstallmentlist", installment(false));
        AppCompatActivity closed = show(new InstallmentShopInstallmentFragment(), args);
        TextView closedInfo = closed.findViewById(R.id.installment_info);
        assertEquals(R.drawable.installment_unavailable, shadowOf(closedInfo.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
