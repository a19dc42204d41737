/*
 * A LinearLayout that inflates a layout holding a privacy text and a service text, and lets
 * callers attach a click listener to each.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyAgreementView extends LinearLayout {
    private TextView privacyView;
    private TextView serviceView;

    public PrivacyAgreementView(Context context) {
        super(context);
        initViews(context);
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root adds the layout's views as children, and every
        // constructor calls this, so both fields are set before any listener setter runs.
        View view = inflate(context, R.layout.view_privacy_agreement, this);
        privacyView = (TextView) view.findViewById(R.id.privacy_text);
        serviceView = (TextView) view.findViewById(R.id.service_text);
    }

    /**
     * A later call replaces the listener set before.
     */
    public void setPrivacyListener(View.OnClickListener onPrivacyClickListener) {
        privacyView.setOnClickListener(onPrivacyClickListener);
    }

    public void setServiceListener(View.OnClickListener onServiceClickListener) {
        serviceView.setOnClickListener(onServiceClickListener);
    }
}
