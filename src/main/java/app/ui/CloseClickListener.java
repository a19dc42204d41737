/*
 * Click listener that finishes the location wizard activity it was built for.
 */
package app.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private LocationWizardActivity owner;

    CloseClickListener(LocationWizardActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
