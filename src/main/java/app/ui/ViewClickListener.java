/*
 * Forwards any click to SalePageListFragment.onViewClick with the stored fragment; the clicked
 * view is ignored.
 */
package app.ui;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    private SalePageListFragment owner;

    ViewClickListener(SalePageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SalePageListFragment.onViewClick(owner);
    }
}
