/*
 * Drives the login choice and register screens the way the app reaches them: a page action started
 * from a BaseActivity, with its intent then replayed into a RedirectActivity. The helpers
 * `openPage`, `openStarted` and `shown` carry a test from that launch to the fragment in the
 * page's main container. `tracked` reads the Robolectric log to check that a tap logged its label.
 * `answer` submits one register form and returns the dialog's message. The register test calls it
 * in sequence against the same server data, so each answer depends on the ones before it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The login choice and register, each from the screen that opens it. */
public class MemberLoginRegisterTest extends ShopTestCase {

    /** The page as the app opens it: on RedirectActivity, from the intent a target starts. */
    private static RedirectActivity openPage(Class<?> fragmentClass) {
        // Only a launching activity is needed here; the page itself is the activity started by the
        // page action.
        BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MenuProvider.MenuTypes.page(fragmentClass.getName(), new Bundle(), false).execute(from);
        // The page action does not show the fragment in `from`; it only starts an activity, which
        // is picked up here.
        return openStarted(from);
    }

    private static RedirectActivity openStarted(BaseActivity from) {
        // `getNextStartedActivity` consumes the intent it returns, so each call sees the next
        // launch only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        RedirectActivity page = Robolectric.buildActivity(RedirectActivity.class, intent).setup().get();
        // Idling the main looper runs work the page posted during setup, so the fragment is in its
        // container when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static <T> T shown(RedirectActivity page, Class<T> type) {
        // The cast throws if the container holds another fragment type; callers that only want to
        // test the type pass `Fragment.class` and check with `instanceof`.
        return type.cast(page.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper));
    }

    private static boolean tracked(String label) {
        // A label counts as tracked when any message logged under the "GAv4" tag contains it; the
        // test does not check the message's other parts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.contains(label)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginChoiceShowsItsModesAndThePolicyAndOpensRegister() {
        RedirectActivity page = openPage(LoginRegFragment.class);
        LoginRegFragment login = shown(page, LoginRegFragment.class);
        assertEquals("註冊新會員", login.registerButton.getText().toString());
        assertTrue(login.registerButton.isEnabled());
        // The drawables are compared by the resource they were inflated from, which the shadow
        // records.
        assertEquals(R.drawable.bg_login_register, shadowOf(login.registerButton.getBackground()).getCreatedFromResId());
        assertFalse(login.facebookButton.isEnabled());
        assertEquals(R.drawable.bg_login_disabled, shadowOf(login.facebookButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_login_facebook,
                shadowOf(login.facebookButton.getCompoundDrawables()[0]).getCreatedFromResId());

        login.getView().findViewById(R.id.privacy_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog that is showing must be the one kept in the fragment's static holder, not
        // just any dialog.
        assertEquals(LoginRegFragment.getPolicyDialogHolder().dialog, ShadowDialog.getLatestDialog());
        assertTrue(tracked("隱私權說明"));

        login.registerButton.performClick();
        // The register button starts a new page rather than swapping the fragment in place, so the
        // page opened from this launch is the one inspected.
        assertTrue(shown(openStarted(page), Fragment.class) instanceof RegisterFragment);
    }

    private static String answer(RegisterFragment register, String phone, String password) {
        // Resetting first means the await below can only see the dialog this submit opens, not one
        // left by an earlier call.
        ShadowAlertDialog.reset();
        register.inputView.setText(phone);
        register.passwordView.setText(password);
        register.getView().findViewById(R.id.register_submit).performClick();
        // The array lets the lambda below store the dialog, since a lambda may only capture
        // effectively final locals.
        AlertDialog[] dialog = new AlertDialog[1];
        await(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null);
        String message = shadowOf(dialog[0]).getMessage().toString();
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismiss from the button click take effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog[0].isShowing());
        return message;
    }

    @Test
    public void registerSendsPhoneAndPasswordAndShowsTheAnswer() {
        RedirectActivity page = openPage(RegisterFragment.class);
        RegisterFragment register = shown(page, RegisterFragment.class);
        // The banner is only checked once the template loader has its templates.
        await(() -> register.templateLoader.templates != null);
        assertEquals(View.VISIBLE, register.bannerImageView.getVisibility());

        assertEquals("註冊成功", answer(register, "0911000111", "pass99"));
        // The second call repeats the first phone number, so it only gets this answer because the
        // first call registered it.
        assertEquals("此手機號碼已註冊", answer(register, "0911000111", "pass99"));
        // An empty password is answered with the prompt for phone and password.
        assertEquals("請輸入手機號碼及密碼", answer(register, "0911000222", ""));

        register.getView().findViewById(R.id.service_text).performClick();
        assertTrue(tracked("服務條款"));
        RedirectActivity terms = openStarted(page);
        WebFragment web = shown(terms, WebFragment.class);
        // The terms link is checked by its URL suffix only, so the host part can differ.
        assertTrue(web.getArguments().getString(MenuProvider.EXTRA_URL).endsWith("/v2/terms"));

        // The banner's target (an e-coupon) opens in the page's container.
        register.bannerImageView.performClick();
        // The coupon page is shown through work posted to the main looper, so the looper is idled
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page, Fragment.class) instanceof CouponFragment);
    }
}
