/*
 * Turns a click on a sale page list row into a SalePageListClickEvent carrying the item's sale
 * page id, shop category id and row position. The event is posted on the default EventBus that
 * MainApplication configures.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import de.greenrobot.event.EventBus;

final class SalePageClickListener implements View.OnClickListener {
    private SalePageListAdapter.SalePageItem item;
    private int position;

    SalePageClickListener(SalePageListAdapter.SalePageItem item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new SalePageListClickEvent(item.salePageId, item.shopCategoryId, position));
    }
}
