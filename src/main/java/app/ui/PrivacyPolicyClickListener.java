/*
 * Handles a click on the privacy-policy control. It logs an analytics event and shows the policy
 * dialog, each only when the static holder from LoginRegFragment has a non-null tracker or dialog
 * at that moment.
 */
package app.ui;

import android.view.View;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    private LoginRegFragment fragment;

    PrivacyPolicyClickListener(LoginRegFragment pFragment) {
        this.fragment = pFragment;
    }

    @Override
    public final void onClick(View v) {
        // The holders are read on each click, so values set after construction are used.
        AnalyticsHolder analyticsHolder = LoginRegFragment.getAnalyticsHolder();
        if (analyticsHolder.tracker != null) {
            analyticsHolder.tracker.trackEvent("login_reg", "btn_press", "隱私權說明");
        }
        PolicyDialogHolder policyDialogHolder = LoginRegFragment.getPolicyDialogHolder();
        if (policyDialogHolder.dialog != null) {
            policyDialogHolder.dialog.show();
        }
    }
}
