/*
 * Opens the coupon detail screen when a coupon in the host list is tapped. It builds arguments
 * holding the coupon id and, if the host has it, the load-home-button flag. It then fires a
 * content redirect to CouponDetailFragment with slide animations on the host's activity.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.data.model.php.PhpCouponItem;

public class CouponItemClickListener implements CouponAdapter.OnCouponClickListener
{
	private CouponListFragment host;
	CouponItemClickListener(CouponListFragment host) {
		this.host = host;
	}

	public CouponItemClickListener() {}

	@Override
	public void onCouponClick(PhpCouponItem couponItem)
	{
		// pass coupon id and page info into detail fragment
		Bundle args = new Bundle();
		args.putInt("com.torlanix.coupon.couponId", couponItem.id);
		if (host.getArguments() != null && host.getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
		{
			args.putBoolean("com.torlanix.extra.loadHomeBtn", host.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
		}
		// outside the my-list page, only coupons that are still available are opened
		if ( ! host.listType.equals("com.torlanix.coupon.myList")) {
			// For example, count_limit 5 with usage_limit 5 returns and nothing opens, while
			// usage_limit 6 opens the detail.
			if (couponItem.coupon.count_limit <= couponItem.coupon.usage_limit) return;
		}

		ContentRedirect redirect = new ContentRedirect();
		redirect.targetClass = CouponDetailFragment.class;
		redirect.action = "com.torlanix.CONTENT_REDIRECT";
		redirect.enterAnim = R.anim.activity_next_come_in;
		redirect.exitAnim = R.anim.activity_current_go_out;
		redirect.extras = args;
		redirect.execute(host.getActivity());
	}
}
