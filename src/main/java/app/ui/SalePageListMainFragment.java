/*
 * Shows search results for a shop as a two-column grid, loaded in pages of 40 and sorted by the
 * order picked in a spinner. newInstance packs the search word, shop and initial list and sort
 * modes into the arguments; onCreate reads them back. onResume sends the first page together with
 * a header request of type 201. onRequestFinished handles list results of type 401 and header
 * results of type 201. offset is the start of the next page and totalCount the total last
 * reported. Refreshing, scrolling to the end and changing the sort all go through loadPage, and a
 * sort change first cancels pending list requests and clears the items.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SalePageListMainFragment extends RequestFragment implements
    LoadMoreScrollListener.ScrollCallback, AdapterView.OnItemSelectedListener
{
    /**
     * Argument keys read back in onCreate and onStart; the history-mode flag is public so other
     * code can read the same key.
     */
    protected static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";

    private static final String EXTRA_LIST_MODE = "com.torlanix.extra.listMode";

    private static final String EXTRA_SEARCH_WORD = "com.torlanix.extra.searchWord";

    private static final String EXTRA_CATEGORY_ID = "com.torlanix.extra.categoryId";

    private static final String EXTRA_CATEGORY_TYPE = "com.torlanix.extra.categoryType";

    public static final String EXTRA_HISTORY_MODE = "com.torlanix.extra.historyMode";

    private static final String EXTRA_ORDER_BY = "com.torlanix.extra.orderBy";

    RecyclerView.ItemDecoration itemDecoration;
    /**
     * The grid of sale pages; it also receives the tab bar and the header-picture flag.
     */
    SalePageRecyclerView salePageList;
    SalePageCategoryAdapter adapter;
    /**
     * Null until set from the arguments or, failing that, from the first list response.
     */
    DisplayMode listMode;

    private RadioBannerGroup radioBanner;
    private ImageView emptyImage;
    private RelativeLayout resultLayout;
    private Spinner sortSpinner;
    private LinearLayout tabBar;
    private ProgressBar progressBar;

    /**
     * Sent with every search request and replaced only in reloadSalePages.
     */
    private SortOrder orderBy = SortOrder.c;
    /**
     * -1 means the user has not picked a sort yet, so onStart falls back to the order given in the
     * arguments.
     */
    private int selectedOrderIndex = -1;
    private int shopId;
    /**
     * Total number of results from the last list response; 0 until the first page has answered.
     */
    private int totalCount;
    private int categoryId;
    private String searchWord;
    /**
     * Start index of the next page, already advanced by loadPage when a request is issued rather
     * than when its results arrive.
     */
    private int offset;

    public static final SalePageListMainFragment newInstance(String searchWord,
                                                             ShopType shopType,
                                                             int shopId)
    {
        SalePageListMainFragment fragment = new SalePageListMainFragment();
        Bundle arguments = new Bundle();
        // No category is chosen here, so the category id is stored as -1.
        arguments.putBoolean(EXTRA_HISTORY_MODE, false);
        arguments.putString(EXTRA_SEARCH_WORD, searchWord);
        arguments.putInt(EXTRA_CATEGORY_ID, -1);
        arguments.putSerializable(EXTRA_CATEGORY_TYPE, shopType);
        arguments.putSerializable(EXTRA_LIST_MODE, DisplayMode.s);
        arguments.putSerializable(EXTRA_ORDER_BY, SortOrder.c);
        arguments.putInt(EXTRA_SHOP_ID, shopId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        this.categoryId = args.getInt(EXTRA_CATEGORY_ID);
        this.searchWord = args.getString(EXTRA_SEARCH_WORD);
        // When no shop id is in the arguments, 878 is used.
        this.shopId = args.getInt(EXTRA_SHOP_ID, 878);
        this.listMode = (DisplayMode) args.getSerializable(EXTRA_LIST_MODE);

        // The header decoration is kept in a field so a later header result can switch on its
        // header flag.
        this.itemDecoration = new HeaderItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_sale_page_list_main, container, false);
        this.emptyImage = (ImageView) rootView.findViewById(R.id.empty_imageview);
        this.emptyImage.setImageResource(R.drawable.logo_none_page);
        this.resultLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_sale_page_list_result_layout);

        this.radioBanner = (RadioBannerGroup) rootView.findViewById(R.id.fragment_sale_page_list_radio_group);
        this.radioBanner.setRadioBannerOnClickListener(new RadioBannerOnClickListener(this));
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_salepage_list_loading_image);
        this.salePageList = (SalePageRecyclerView) rootView.findViewById(R.id.fragment_saleapge_list_gridview);
        // Two columns per row.
        this.salePageList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.adapter = new SalePageCategoryAdapter();
        this.salePageList.setAdapter(this.adapter);
        this.salePageList.addItemDecoration(this.itemDecoration);
        this.swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_sale_page_list_refresh_layout);

        // 70 dp converted to pixels for this device; at a density of 2.0 this gives 140 px as the
        // end position of the refresh indicator.
        final int startDistance = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, MainApplication.getAppResources().getDisplayMetrics()));
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, startDistance);
        // Calls the parent's version directly, after setting the offset already done in the
        // override below.
        super.applyRefreshOffset();

        this.tabBar = (LinearLayout) rootView.findViewById(R.id.fragment_sale_page_list_tab_bar_layout);
        this.salePageList.setTabBar(tabBar);

        final String[] sortOptions = getResources().getStringArray(R.array.salepage_sort_array);
        // The four icons must stay index-aligned with the entries of the sort string array, since
        // the adapter receives both lists together.
        int sortIcons[] = {R.drawable.sp_sort_popular_button, R.drawable.sp_sort_newest_button,
            R.drawable.sp_sort_low_price_button, R.drawable.sp_sort_high_price_button};
        SortSpinnerAdapter sortSpinnerAdapter = new SortSpinnerAdapter(getActivity(),
            R.layout.layout_sort_spinner_adapter_item, sortOptions, sortIcons);
        this.sortSpinner = (Spinner) rootView.findViewById(R.id.fragment_sale_page_list_sort_spinner);
        this.sortSpinner.setAdapter(sortSpinnerAdapter);
        this.sortSpinner.setOnItemSelectedListener(this);

        // The bottom layout is hidden here for every list.
        rootView.findViewById(R.id.fragment_sale_page_list_bottom_layout).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    protected final void applyRefreshOffset()
    {
        // Same 70 dp offset as in onCreateView, so a later call to this method keeps the indicator
        // where it was first placed.
        final int startDistance = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, MainApplication.getAppResources().getDisplayMetrics()));
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, startDistance);
        super.applyRefreshOffset();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if(this.listMode != null)
        {
            // Radio banner children are found by DisplayMode ordinal, so the order of the DisplayMode
            // constants must match the order of the children in the layout.
            final int checkedChildId = radioBanner.getChildAt(this.listMode.ordinal()).getId();
            this.radioBanner.check(checkedChildId);
        }

        // When returning to the list, the order the user last picked is restored instead of the
        // one from the arguments.
        if (selectedOrderIndex >= 0)
        {
            this.sortSpinner.setSelection(selectedOrderIndex);
        }
        else
        {
            // 第一次進入商品列表時，直接帶入使用者選擇排序型態
            final SortOrder selectedOrderBy =
                    (SortOrder) getArguments().getSerializable(EXTRA_ORDER_BY);
            if (selectedOrderBy != null)
            {
                // Spinner positions are taken to follow SortOrder.values() order, and onItemSelected
                // maps them back the same way. The sort string array and sortIcons must list the
                // orders in that same sequence.
                for (int i = 0, l = SortOrder.values().length; i < l; i++)
                {
                    if (SortOrder.values()[i].equals(selectedOrderBy))
                    {
                        this.sortSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        // Registered only while started, so click events reach onEventMainThread only between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        final String titleText;
        if(this.searchWord != null)
        {
            // The title is the search hint text followed by the search word; without a search word
            // it is empty.
            titleText = this.getString(R.string.global_search_hint) + this.searchWord;
        }
        else
        {
            titleText = "";
        }

        if (this.isAdded())
            FragmentHelper.setTitle(titleText, this.context);

        // The tab-bar helper gets the tab bar height, and the scroll listener uses it and calls
        // onLoadMore on this fragment.
        final TabBarScrollHelper tabBarScrollHelper = new TabBarScrollHelper(tabBar, AppSession.getResourceValue(R.dimen.tab_bar_height));
        this.salePageList.setOnScrollListener(new LoadMoreScrollListener(this, tabBarScrollHelper));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loads only on the first resume. loadPage raises offset to 40 at once, so a resume before
        // any results arrive does not send the first page again.
        if(adapter.getItemCount() == 0 && offset <= 0)
        {
            this.progressBar.setVisibility(View.VISIBLE);
            loadPage(0, 40);
            // Type 201 asks for the header layout of this list for the given shop; its result is
            // handled in onRequestFinished.
            Request headerRequest = new Request(201);
            headerRequest.put("com.torlanix.extra.adCode", "SalePageList");
            headerRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
            sendRequest(headerRequest);
        }

        this.adapter.notifyDataSetChanged();
    }

    private void loadPage(final int offset, final int count)
    {
        // Without a search word no request is sent, but offset still advances by count.
        if(this.searchWord != null)
            sendRequest(AnalyticsTracker.buildSearchRequest(searchWord,orderBy,shopId,offset,count));
        this.offset += count;
    }

    @Override
    public void onRequestFinished(Request finishRequest, Bundle resultData)
    {
        if (!pendingRequests.contains(finishRequest)) {
            return;
        }

        pendingRequests.remove(finishRequest);

        // Results arriving after the view was never created are dropped here, after the request
        // has already been taken off the pending list.
        if (this.swipeRefreshLayout == null) {
            return;
        }

        // Both the pull-to-refresh indicator and the first-load progress bar are stopped by any
        // handled result.
        this.swipeRefreshLayout.setRefreshing(false);
        this.progressBar.setVisibility(View.GONE);

        int requestType = finishRequest.getRequestType();
        switch (requestType)
        {
            case 401:
                SalePageList onGetResult = resultData.getParcelable("com.torlanix.extra.salePageList");

                if (onGetResult == null)
                {
                    break;
                }

                // Stored before the emptiness check, so an empty page still updates the total that
                // onLoadMore clamps against.
                totalCount = onGetResult.count;

                // The promotion details from every list response are posted to the default
                // EventBus.
                EventBus.getDefault().post(new SalePageToggleEvent(onGetResult.promotionDetailList));

                if (onGetResult.data == null || onGetResult.data.size() <= 0)
                {
                    final CharSequence toastText;
                    // An empty page after earlier results only shows the loading-text message; an
                    // empty first page also shows the empty image and the empty-text message.
                    if(adapter.getItemCount() > 0)
                    {
                        toastText = this.getText(R.string.fragment_salepage_list_loading_text);
                    }
                    else
                    {
                        this.emptyImage.setVisibility(View.VISIBLE);
                        toastText = this.getText(R.string.fragment_salepage_list_empty_text);
                    }
                    AppSession.showToast(this.getActivity(), toastText);
                }
                else
                {
                    resultLayout.setVisibility(View.VISIBLE);
                    // New items are appended, so later pages extend the grid and do not replace
                    // it.
                    adapter.items.addAll(onGetResult.data);
                    adapter.notifyDataSetChanged();
                }

                // A list mode from the arguments takes priority. Only when none was given is the
                // mode taken from the response, falling back to DisplayMode.s.
                if(listMode == null)
                {
                    if(onGetResult.listmode == null)
                    {
                        listMode = DisplayMode.s;
                    }
                    else
                    {
                        listMode = DisplayMode.fromCode(onGetResult.listmode);
                    }
                    // The radio child is chosen by the mode's ordinal, in the same way as in
                    // onStart.
                    int onGetBtnId = radioBanner.getChildAt(listMode.ordinal()).getId();
                    radioBanner.check(onGetBtnId);
                }
                break;

            case 201:
                ArrayList<LayoutTemplateData> layoutTemplateDataArray =
                    resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                // Only the first template of a non-empty header result is used; an empty or
                // missing result leaves the list without a header.
                if (layoutTemplateDataArray != null && layoutTemplateDataArray.size() > 0) {
                    salePageList.setHasHeaderPicture(true);

                    // The decoration's header flag is set only when it is the header decoration
                    // created in onCreate.
                    if (itemDecoration instanceof HeaderItemDecoration) {
                        HeaderItemDecoration headerItemDecoration = (HeaderItemDecoration) itemDecoration;
                        headerItemDecoration.hasHeaderPicture = true;
                    }
                    adapter.setHeaderData(layoutTemplateDataArray.get(0));
                }
        }
    }

    @Override
    protected final void onRequestSuccess(Request request, Bundle resultData) {

    }

    @Override
    protected final void onRequestError(Request request, Bundle resultData) {

    }

    public void onEventMainThread(final SalePageListClickEvent salePageListClickEvent){
        SalePageShort selectedData = salePageListClickEvent.getSalePageShort();

        // Indexes 0 to 3 are counted as one of the first four clicks; every other index is counted
        // separately.
        if (salePageListClickEvent.getIndex() < 4) {
            AnalyticsTracker.trackEvent("search", "click_4", "商品點擊量/搜尋 (前四筆)");
        } else {
            AnalyticsTracker.trackEvent("search", "click_other", "商品點擊量/搜尋 (other)");
        }

        FragmentActivity activity = getActivity();
        int salePageId = selectedData.SalePageId;
        // Opens the detail screen for the clicked sale page, passing -1, ShopType.Shop and the
        // current search word as the other arguments, with a slide-in from the right.
        Bundle argsForTargetFragment = SalePageDetailFragment.createArguments(
                salePageId, -1, ShopType.Shop, this.searchWord);

        ActivityTarget target = new ActivityTarget();
        target.enterAnim = R.anim.slide_in_right;
        target.exitAnim = R.anim.stay;
        target.activityClass = SalePageDetailFragment.class;
        target.extras = argsForTargetFragment;
        target.execute(activity);
    }

    @Override
    public void onRefresh() {
        // Starts again from the first page with the current sort order. Unlike reloadSalePages,
        // requests still pending are not cancelled.
        this.offset = 0;
        this.totalCount = 0;

        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();

        loadPage(0, 40);
    }

    @Override
    public final void onLoadMore()
    {
        // The start is clamped to the reported total. For example, with totalCount 95 and offset
        // 120, the request starts at 95. Once a page has started at the total, or while the first
        // page has not reported it yet, there is nothing more to ask.
        if(this.offset > totalCount) {
            // For example, with offset 120 and totalCount 75, 120 - 40 = 80 is at least 75, so no
            // request is sent. With totalCount 0 before any response, any positive offset stops
            // here.
            if(this.offset - 40 >= totalCount) {
                return;
            }
            this.offset = totalCount;
        }

        // With offset 80 and totalCount 95, the request starts at 80 and offset becomes 120.
        this.loadPage(this.offset, 40);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        // 當重進商品列表時，自動選取使用者選擇排序型態
        this.selectedOrderIndex = position;
        // Spinner position i is turned into the i-th SortOrder constant, the reverse of the lookup
        // in onStart.
        final SortOrder sortBy = SortOrder.values()[position];

        this.reloadSalePages(sortBy);
    }

    private void reloadSalePages(SortOrder sortBy)
    {
        if(!pendingRequests.isEmpty())
        {
            // Iterating from the last index down keeps the unvisited indexes valid if cancelling a
            // request removes it from pendingRequests.
            for (int i = pendingRequests.size() - 1; i >= 0; i--)
            {
                final Request pendingRequest = pendingRequests.get(i);
                final int requestType = pendingRequest.getRequestType();
                // Only request types 302, 401, 300 and 301 are cancelled, so a pending header
                // request of type 201 still completes.
                if(
                    requestType == 302
                    || requestType == 401
                    || requestType == 300
                    || requestType == 301
                )
                cancelRequest(pendingRequest);
            }
        }

        // The new order is stored before loadPage, because loadPage reads it when building the
        // search request.
        this.orderBy = sortBy;
        this.offset = 0;
        this.totalCount = 0;
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();
        this.loadPage(0, 40);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
