package app.ui;

import android.support.v4.view.ViewPager;

final class HomeTabPageListener implements ViewPager.OnPageChangeListener {
    private ShopInfoFragment owner;

    HomeTabPageListener(ShopInfoFragment pOwner) {
        this.owner = pOwner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.owner.currentTitle = titleOf(this.owner.pageHolder.pages.get(position), this.owner.currentTitle);
        // The screen name is "Main_" plus the title, for example "Main_粉絲團".
        AnalyticsTracker.trackScreen("Main_" + this.owner.currentTitle);
        AnalyticsTracker.dispatch();
    }

    /**
     * The title of a page type name. An unlisted type keeps the previous title, and that title is
     * tracked again.
     */
    static String titleOf(String pageType, String previous) {
        if (pageType.equals(PageTypeHolder.PageType.Home.name())) {
            return "最新動態";
        } else if (pageType.equals(PageTypeHolder.PageType.SalePageList.name())) {
            return "人氣商品";
        } else if (pageType.equals(PageTypeHolder.PageType.HotSaleRanking.name())) {
            return "熱銷排行";
        } else if (pageType.equals(PageTypeHolder.PageType.InfoModule.name())) {
            return "主題推薦";
        } else if (pageType.equals(PageTypeHolder.PageType.FacebookPage.name())) {
            return "粉絲團";
        } else if (pageType.equals(PageTypeHolder.PageType.Location.name())) {
            return "門市資訊";
        }
        return previous;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only user swipes are logged. Programmatic page changes do not pass through the dragging
        // state.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            AnalyticsTracker.trackEvent("ui_action", "home", "手勢滑動");
        }
    }
}
