/*
 * Inflates three text views, then requests the whole store coupon list for the configured shop id
 * and waits for the answer. When its own request finishes, it searches the list for the coupon
 * whose id equals the argument and fills the views from it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;

/**
 * The store coupon of the com.torlanix.coupon.couponId argument: loads the shop's store coupons
 * (1501) and shows that one's title, period and how many of it are taken.
 */
public class CouponDetailFragment extends BaseFragment {
    static final String EXTRA_COUPON_ID = "com.torlanix.coupon.couponId";

    private TextView title;
    private TextView period;
    private TextView quantity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        title = (TextView) view.findViewById(R.id.coupon_detail_title);
        period = (TextView) view.findViewById(R.id.coupon_detail_period);
        quantity = (TextView) view.findViewById(R.id.coupon_detail_quantity);
        // Sent from onCreateView, so every recreated view sends a fresh request.
        sendRequest(new Request(1501).put(StoreCouponListOperation.EXTRA_SHOP_ID,
                String.valueOf(ApiConfig.getConfig().shopId)));
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove returns false for a request this fragment did not send or has already handled,
        // and such answers are ignored.
        if (!pendingRequests.remove(request)) {
            return;
        }
        ArrayList<PhpCouponItem> coupons = resultData.getParcelableArrayList(StoreCouponListOperation.EXTRA_COUPON_LIST);
        // getInt returns 0 when the argument is missing, so in that case only a coupon with id 0
        // would match.
        int couponId = getArguments().getInt(EXTRA_COUPON_ID);
        // Every item is checked. If several share the id, the last one's texts remain; with no
        // match, the views keep their layout text.
        for (PhpCouponItem item : coupons) {
            if (item.id == couponId) {
                title.setText(item.coupon.title);
                period.setText(getString(R.string.coupon_period, item.coupon.start_time, item.coupon.end_time));
                quantity.setText(getString(R.string.coupon_quantity, item.coupon.usage_limit, item.coupon.count_limit));
            }
        }
    }
}
