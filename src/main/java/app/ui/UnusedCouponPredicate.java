/*
 * Commons Collections predicate that keeps coupon items whose user usage status is false; every
 * object passed in must be a PhpCouponItem.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

import org.apache.commons.collections.Predicate;

final class UnusedCouponPredicate implements Predicate
{
	private CouponListFragment host;
	UnusedCouponPredicate(CouponListFragment host) {
		this.host = host;
	}

	@Override
	public boolean evaluate(Object object)
	{
		PhpCouponItem item = (PhpCouponItem)object;
		return !item.getCoupon().user_usage_status;
	}
}
