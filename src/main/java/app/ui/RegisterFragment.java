/*
 * onCreateView builds the register form and onActivityCreated loads the Register ad layout.
 * Tapping submit sends request 600 with the phone and password. Success, connection errors and
 * data errors all end in the same one-button dialog through showAnswer. The three static holders
 * outlive any instance: onAttach fills the navigator and image loader and onDetach clears them, so
 * the static getters hand out nulls while no RegisterFragment is attached. With two instances
 * attached, the later onAttach wins and either onDetach clears both.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Registers a member with a cell phone and a password (RegisterOperation) and shows the answer,
 * under the banner of the shop's "Register" ad layout and its terms link.
 */
public class RegisterFragment extends BaseFragment {
    static final int REQUEST_REGISTER = 600;
    static final String AD_CODE = "Register";

    private static final AnalyticsHolder analyticsHolder = new AnalyticsHolder();
    private static final NavigatorHolder navigatorHolder = new NavigatorHolder();
    private static final ImageLoaderHolder imageLoaderHolder = new ImageLoaderHolder();

    ImageView bannerImageView;
    /** The cell phone field, which gets the keyboard once the banner is settled. */
    EditText inputView;
    EditText passwordView;
    final UrlFormatter urlFormatter = new UrlFormatter();
    /**
     * Set in onActivityCreated, so it is null before then.
     */
    LayoutTemplateLoader templateLoader;
    /** Opens the app's page of a banner. */
    final LayoutTemplateLoader.TemplateClickListener templateClickListener = new LayoutTemplateLoader.TemplateClickListener() {
        @Override
        public void onTemplateClick(LayoutTemplateData template) {
            // The global config's shop id scopes the resolved link. A template that resolves to
            // null does nothing when clicked.
            NotifyAction target = new DeepLinkResolver().resolveLayout(template, ApiConfig.getConfig().shopId);
            if (target != null) {
                target.execute(context);
            }
        }
    };

    /** Picture urls as the banner shows them. */
    static final class UrlFormatter {
        /**
         * Returns the url unchanged.
         */
        String formatImageUrl(String url) {
            return url;
        }
    }

    static AnalyticsHolder getAnalyticsHolder() {
        return analyticsHolder;
    }

    static NavigatorHolder getNavigatorHolder() {
        return navigatorHolder;
    }

    static ImageLoaderHolder getImageLoaderHolder() {
        return imageLoaderHolder;
    }

    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        // These use the inherited context field rather than the host argument, so that field must
        // already be set when super.onAttach returns.
        navigatorHolder.navigator = new NavigatorHolder.Navigator(context);
        imageLoaderHolder.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public void onDetach() {
        // Clearing both holders stops the static fields from keeping the activity once this
        // fragment leaves it.
        navigatorHolder.navigator = null;
        imageLoaderHolder.imageLoader = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        bannerImageView = (ImageView) view.findViewById(R.id.register_banner);
        // Banner taps go to LayoutItemClickListener, which is given this fragment.
        bannerImageView.setOnClickListener(new LayoutItemClickListener(this));
        inputView = (EditText) view.findViewById(R.id.register_cell_phone);
        passwordView = (EditText) view.findViewById(R.id.register_password);
        ((PrivacyAgreementView) view.findViewById(R.id.register_privacy)).setServiceListener(new TermsClickListener(this));
        view.findViewById(R.id.register_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed: nothing trims it or checks it here, so an empty field
                // sends an empty string.
                sendRequest(new Request(REQUEST_REGISTER)
                        .put("com.torlanix.extra.cellPhone", inputView.getText().toString())
                        .put("com.torlanix.extra.password", passwordView.getText().toString()));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader gets AD_CODE and a callback bound to this fragment, and load starts it once
        // the activity exists.
        templateLoader = new LayoutTemplateLoader(context, AD_CODE, new LayoutTemplateCallback(this));
        templateLoader.load();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater goes unused, so the menu gets only MenuOwner's close item.
        new MenuOwner(getActivity()).addCloseItem(menu);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        // The reply arrives as a JSON string under register91 and is parsed here into a
        // ReturnCode. Its Message is shown whatever the outcome.
        ReturnCode answer = ApiConfig.gson.fromJson(resultData.getString("com.torlanix.extra.register91"), ReturnCode.class);
        showAnswer(answer.Message);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        // Both error paths show the same text; the status code is not shown.
        showAnswer(getString(R.string.memberzone_connection_error));
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        showAnswer(getString(R.string.memberzone_connection_error));
    }

    private void showAnswer(String message) {
        // Each call opens a new dialog on the fragment's context and does not close earlier ones
        // first.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.error_dialog_confirm_button_message, new RegisterDialogDismissListener(this))
                .show();
    }
}
