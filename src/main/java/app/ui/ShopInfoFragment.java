/*
 * Builds the home screen's tab pager. onCreateView decides the page types from the shared module
 * map and sends request 1101, and the pager is filled only when that request finishes or fails, so
 * every page can be made with the shop introduction in hand. A failed request still shows the
 * tabs, with an empty introduction. currentTitle is shared with HomeTabPageListener, and a second
 * page listener applies it as the title after each page change.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s000878.R;

import java.util.Map;

/**
 * The home tabs: one page per page type the shop has, in shop_home_layout_pager, under a strip of
 * their titles. The home page
 * needs the shop's introduction (1101), so the pages come with its answer. A page change sets the
 * title through HomeTabPageListener.
 */
public class ShopInfoFragment extends BaseFragment {
    PageTypeHolder pageHolder = new PageTypeHolder();
    String currentTitle;
    private ViewPager pager;
    private HomeTabPageListener tabListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop_info, container, false);
        pager = (ViewPager) root.findViewById(R.id.shop_home_layout_pager);
        Map<String, String> modules = o.\u02c9.\u02bc;
        // Cleared first because onCreateView runs again whenever the view is recreated, and the
        // list would otherwise repeat its pages.
        pageHolder.pages.clear();
        pageHolder.pages.add(PageTypeHolder.PageType.Home.name());
        pageHolder.pages.add(PageTypeHolder.PageType.SalePageList.name());
        pageHolder.pages.add(PageTypeHolder.PageType.HotSaleRanking.name());
        // The first three pages are always present and the others depend on module keys. With only
        // "Video" and "LBS" present, the tabs are Home, SalePageList, HotSaleRanking, InfoModule
        // and Location.
        if (modules.containsKey("Article") || modules.containsKey("Video") || modules.containsKey("Album")) {
            pageHolder.pages.add(PageTypeHolder.PageType.InfoModule.name());
        }
        if (modules.containsKey("FacebookPage")) {
            pageHolder.pages.add(PageTypeHolder.PageType.FacebookPage.name());
        }
        if (modules.containsKey("LBS")) {
            pageHolder.pages.add(PageTypeHolder.PageType.Location.name());
        }
        tabListener = new HomeTabPageListener(this);
        pager.addOnPageChangeListener(tabListener);
        // Added after tabListener, so it runs second and shows whatever that listener left in
        // currentTitle.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentHelper.setTitle(currentTitle, context);
            }
        });
        Request request = new Request(1101);
        // The shop id travels as a string under the key that ShopIntroductionOperation reads.
        request.put("com.torlanix.extra.shopId", "878");
        sendRequest(request);
        return root;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        showPages((ShopIntroduction) resultData.getParcelable("com.torlanix.extra.shopIntroduction"));
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        // Errors fall back to an empty ShopIntroduction so the tabs still appear.
        showPages(new ShopIntroduction());
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        showPages(new ShopIntroduction());
    }

    /** Fills the pager and selects its first page. */
    private void showPages(final ShopIntroduction introduction) {
        // The answer can arrive after the view is gone; then there is no pager to fill.
        if (getView() == null) {
            return;
        }
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pageHolder.pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return HomeTabPageListener.titleOf(pageHolder.pages.get(position), null);
            }

            @Override
            public Fragment getItem(int position) {
                // The list stores enum names, so valueOf turns each back into its page type.
                switch (PageTypeHolder.PageType.valueOf(pageHolder.pages.get(position))) {
                    case Home:
                        return ShopHomeFragment.newInstance(introduction);
                    case SalePageList:
                        return ShopCategoryFragment.newInstance(0, ShopType.Shop, null, null);
                    case HotSaleRanking:
                        return ShopRankingFragment.newInstance(0, false);
                    case InfoModule:
                        return new InfoModuleFragment();
                    case FacebookPage:
                        return new FacebookPageFragment();
                    // Location is the only type left, so it falls here and opens the store list
                    // for shop 878.
                    default:
                        return ShopListFragment.newInstance(878);
                }
            }
        });
        ((TabStrip) getView().findViewById(R.id.tab_strip)).setViewPager(pager);
        // Setting an adapter does not report page 0 as selected, so the listener is called by hand
        // to set the first page's title.
        tabListener.onPageSelected(0);
        FragmentHelper.setTitle(currentTitle, context);
    }
}
