/*
 * Turns a tap on a fan page row into an event: each tap posts a new FanPageItemEvent of the click
 * type, carrying the bound post data, to the default EventBus for its subscribers.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import de.greenrobot.event.EventBus;

final class FanPageClickListener implements View.OnClickListener {
    private FanPageViewHolder holder;
    private FBData data;

    FanPageClickListener(FanPageViewHolder viewHolder, FBData fbData){
        holder = viewHolder;
        data = fbData;
    }

    @Override
    public final void onClick(View v) {
        FanPageItemEvent e = new FanPageItemEvent(data, FanPageItemEvent.TYPE_CLICK);
        EventBus.getDefault().post(e);
    }

}
