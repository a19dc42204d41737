package app.ui;

import android.support.v4.view.ViewPager;

final class HomeTabPageListener implements ViewPager.OnPageChangeListener {
    private ShopInfoFragment owner;

    HomeTabPageListener(ShopInfoFragment pOwner) {
        this.owner = pOwner;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // The title is chosen from the page type name at this position. An unlisted type keeps the
        // previous title, and that title is tracked again.
        String pageType = this.owner.pageHolder.pages.get(position);
        if (pageType.equals(PageTypeHolder.PageType.Home.name())) {
            this.owner.currentTitle = "最新動態";
        } else if (pageType.equals(PageTypeHolder.PageType.SalePageList.name())) {
            this.owner.currentTitle = "人氣商品";
        } else if (pageType.equals(PageTypeHolder.PageType.HotSaleRanking.name())) {
            this.owner.currentTitle = "熱銷排行";
        } else if (pageType.equals(PageTypeHolder.PageType.InfoModule.name())) {
            this.owner.currentTitle = "主題推薦";
        } else if (pageType.equals(PageTypeHolder.PageType.FacebookPage.name())) {
            this.owner.currentTitle = "粉絲團";
        } else if (pageType.equals(PageTypeHolder.PageType.Location.name())) {
            this.owner.currentTitle = "門市資訊";
        }
        // The screen name is "Main_" plus the title, for example "Main_粉絲團".
        AnalyticsTracker.trackScreen("Main_" + this.owner.currentTitle);
        AnalyticsTracker.dispatch();
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so only user swipes are logged. Programmatic
        // page changes do not pass through this state.
        if (state == 1) {
            AnalyticsTracker.trackEvent("ui_action", "home", "手勢滑動");
        }
    }
}
