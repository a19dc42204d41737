/*
 * Reads the list type from its arguments in onCreate. It builds a linear RecyclerView with a
 * CouponAdapter whose clicks go to a CouponItemClickListener, and requests the store coupons for
 * the shop id in its arguments. When its own request answers, the list is filtered in place for
 * the "mine" tab and handed to the adapter.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

/**
 * One coupon tab: the shop's store coupons (1501), all of them, or for "mine"
 * (com.torlanix.coupon.myList) the unused ones. A tap goes to CouponItemClickListener.
 */
public class CouponListFragment extends BaseFragment {
    /** The tab's list type: "com.torlanix.coupon.allList" or "com.torlanix.coupon.myList". */
    public static final String ARG_TAB_KEY = "com.torlanix.coupon.listType";

    String listType;
    CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getString(ARG_TAB_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.coupon_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponAdapter(new CouponItemClickListener(this));
        list.setAdapter(adapter);
        sendRequest(new Request(1501).put(StoreCouponListOperation.EXTRA_SHOP_ID,
                String.valueOf(getArguments().getInt("com.torlanix.coupon.shopid"))));
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Answers to requests this fragment did not list are ignored.
        if (!pendingRequests.remove(request)) {
            return;
        }
        ArrayList<PhpCouponItem> coupons = resultData.getParcelableArrayList(StoreCouponListOperation.EXTRA_COUPON_LIST);
        // Calling equals on the constant keeps a missing list type from throwing. Any other value
        // shows every coupon.
        if ("com.torlanix.coupon.myList".equals(listType)) {
            // CollectionUtils.filter removes from this same list each coupon the predicate
            // rejects.
            CollectionUtils.filter(coupons, new UnusedCouponPredicate(this));
        }
        adapter.setCoupons(coupons);
    }
}
