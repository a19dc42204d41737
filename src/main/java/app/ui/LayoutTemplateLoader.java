/*
 * Sends one ad-layout request per load call through the app's request manager and receives every
 * outcome itself as the listener. On success it reads the template list from the result bundle,
 * keeps it in templates and passes it on. Each failure kind passes null but leaves templates
 * holding the last successful list. Each load call therefore produces one more callback.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

/**
 * Loads the layout templates of one ad code of the shop (HomeAdLayoutOperation) and hands them to
 * its callback; an answer that fails hands on null. The templates stay in templates.
 */
final class LayoutTemplateLoader implements RequestManager.RequestListener {
    static final int REQUEST_AD_LAYOUT = 201;

    interface Callback {
        void onTemplatesLoaded(ArrayList<LayoutTemplateData> templates);
    }

    /** Opens what a template points at. */
    interface TemplateClickListener {
        void onTemplateClick(LayoutTemplateData template);
    }

    private final Context context;
    private final String adCode;
    private final Callback callback;
    ArrayList<LayoutTemplateData> templates;

    LayoutTemplateLoader(Context context, String adCode, Callback callback) {
        this.context = context;
        this.adCode = adCode;
        this.callback = callback;
    }

    void load() {
        // The shop id is sent as a string form of the configured id, alongside the ad code given
        // at construction.
        AppRequestManager.from(context).execute(new Request(REQUEST_AD_LAYOUT)
                .put("com.torlanix.extra.adCode", adCode)
                .put("com.torlanix.extra.shopId", String.valueOf(ApiConfig.getConfig().shopId)), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // This is null if the result bundle lacks the key, and that null reaches the callback just
        // like a failure.
        templates = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
        callback.onTemplatesLoaded(templates);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        callback.onTemplatesLoaded(null);
    }

    @Override
    public void onRequestDataError(Request request) {
        callback.onTemplatesLoaded(null);
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        callback.onTemplatesLoaded(null);
    }
}
