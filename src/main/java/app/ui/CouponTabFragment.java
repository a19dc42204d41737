/*
 * Builds a two-page coupon screen on top of BaseTabFragment. onActivityCreated fills the shared
 * tab adapter with two CouponListFragment pages that differ only by a list-type key, then binds
 * the tab strip to the pager. The isTabShown flag is saved and restored across recreation and
 * controls onPageSelected, which runs a MenuProvider page action the first time the second tab is
 * chosen without a stored auth cookie. A one-shot defaultTab argument picks the starting page on
 * resume.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.foxykeep.datadroid.requestmanager.Request;

public class CouponTabFragment extends BaseTabFragment {
    /**
     * Set when the page action has run for the second tab and cleared only by selecting the first
     * tab, so the action fires at most once per visit to tab 1.
     */
    private boolean isTabShown = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            FragmentHelper.setTitle(context.getString(R.string.coupon_value), context);
        }

        // Tab order is fixed here: index 0 lists all coupons and index 1 the user's own. Both
        // onPageSelected and the defaultTab argument rely on this order.
        String allCouponTitle = getString(R.string.get_coupon);
        Bundle allCouponArgs = createTabArgs("com.torlanix.coupon.allList");
        tabAdapter.tabs.add(new FragmentTabs.TabsAdapter.TabInfo(CouponListFragment.class, allCouponArgs,
                allCouponTitle));
        tabAdapter.notifyDataSetChanged();

        String myCouponTitle = getString(R.string.my_coupon);
        Bundle myCouponArgs = createTabArgs("com.torlanix.coupon.myList");
        tabAdapter.tabs.add(new FragmentTabs.TabsAdapter.TabInfo(CouponListFragment.class, myCouponArgs,
                myCouponTitle));
        tabAdapter.notifyDataSetChanged();

        tabAdapter.notifyDataSetChanged();

        tabLayout.setViewPager(viewPager);

        if (savedInstanceState != null) {
            isTabShown = savedInstanceState.getBoolean("com.torlanix.coupon.coupontab.isshow");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("com.torlanix.coupon.coupontab.isshow", isTabShown);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menuProvider.refresh(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("優惠券專區");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null && getArguments().containsKey("com.torlanix.coupon.defaultTab")) {
            int tabIndex = getArguments().getInt("com.torlanix.coupon.defaultTab");
            if (viewPager != null) {
                viewPager.setCurrentItem(tabIndex);
            }
            // Removed after use so that later resumes keep the page the user is on instead of
            // jumping back to the default.
            getArguments().remove("com.torlanix.coupon.defaultTab");
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
        }
    }

    private Bundle createTabArgs(String coupontype) {
        Bundle args = new Bundle();
        args.putString(CouponListFragment.ARG_TAB_KEY, coupontype);
        // The home-button flag is forwarded to each tab only when the caller supplied it, while a
        // fixed shop id is always added.
        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            args.putBoolean("com.torlanix.extra.loadHomeBtn",
                    getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }
        args.putInt("com.torlanix.coupon.shopid", 878);

        return args;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            isTabShown = false;
        } else if (position == 1) {
            AuthPreferences authManager = AuthPreferences.getInstance(getActivity());
            String authCookie = authManager.preferences.getString("com.torlanix.cookie.auth", null);
            boolean hasAuthCookie = authCookie != null;
            // Example: with no cookie and the flag false, the flag becomes true and the action
            // runs. Switching to tab 0 and back runs it again.
            if (!hasAuthCookie && !isTabShown) {
                isTabShown = true;
                MenuProvider.MenuTypes.page(null, null, false).execute(getActivity());
            }
        }
    }
}
