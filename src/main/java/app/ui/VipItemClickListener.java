/*
 * On click, posts a show-dialog event carrying the item and the clicked view to the default
 * EventBus, but only when the item's display value is non-null.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

import de.greenrobot.event.EventBus;

final class VipItemClickListener implements View.OnClickListener
{
	private MemberzoneSettingAdapter owner;
	private VipMemberItemCommon item;

	VipItemClickListener(MemberzoneSettingAdapter owner, VipMemberItemCommon item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		if( item.getDisplay() != null) {
			EventBus.getDefault().post(new MemberzoneSettingShowDialogEvent(item, v));
		}
	}
}
