/*
 * Builds the login/register screen. The register button opens RegisterFragment on its own screen
 * through MenuProvider.MenuTypes.page, and the social sign-in button is shown but disabled. The
 * privacy row gets a listener built with this fragment. The policy dialog sits in a static holder
 * so that listener can reach it; the dialog is built each time the view is created and cleared
 * when the view is destroyed.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The way into the member area: a button for each login mode and the privacy row, whose privacy
 * link shows the policy dialog.
 */
public class LoginRegFragment extends BaseFragment {
    /**
     * Static, so every instance of the fragment shares one holder.
     */
    private static final AnalyticsHolder analyticsHolder = new AnalyticsHolder();
    private static final PolicyDialogHolder policyDialogHolder = new PolicyDialogHolder();

    LoginModeButton registerButton;
    LoginModeButton facebookButton;

    static AnalyticsHolder getAnalyticsHolder() {
        return analyticsHolder;
    }

    static PolicyDialogHolder getPolicyDialogHolder() {
        return policyDialogHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_reg, container, false);
        registerButton = (LoginModeButton) view.findViewById(R.id.login_reg_register);
        registerButton.setLoginAppMode(LoginMode.Register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registering opens RegisterFragment in RedirectActivity with empty arguments, not
                // inside the main screen.
                MenuProvider.MenuTypes.page(RegisterFragment.class.getName(), new Bundle(), false).execute(context);
            }
        });
        facebookButton = (LoginModeButton) view.findViewById(R.id.login_reg_facebook);
        facebookButton.setLoginAppMode(LoginMode.Facebook);
        // Facebook sign-in needs Facebook's servers, which this app build has no way to reach.
        facebookButton.setCannotPressed();
        ((PrivacyAgreementView) view.findViewById(R.id.login_reg_privacy))
                .setPrivacyListener(new PrivacyPolicyClickListener(this));
        // Built against this fragment's context on each view creation, replacing any dialog a
        // previous view left in the shared holder.
        policyDialogHolder.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_agreement_privacy)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton(R.string.error_dialog_confirm_button_message, null)
                .create();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference means the shared holder no longer keeps a dialog made for a view
        // that is gone.
        policyDialogHolder.dialog = null;
        super.onDestroyView();
    }
}
