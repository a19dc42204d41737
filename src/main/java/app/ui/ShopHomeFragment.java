/*
 * Builds the shop's home page as one scrolling grid filled through a chain of requests. When
 * resumed with no items, or on pull-to-refresh, a layout request (205) rebuilds the banner,
 * header, pager and layout rows, collects category ids and asks for info modules (206), or for the
 * weekly ranking when the layout has no info-module template. An info-module reply also asks for
 * the weekly ranking, a ranking reply (5000) asks for recommended items, and recommend replies
 * (207) are appended page by page, with further pages requested by load-more. Shared state is
 * itemList, which the adapter displays, plus the category ids and paging offset used in recommend
 * requests.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s000878.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class ShopHomeFragment extends RequestFragment implements LoadMoreScrollListener.ScrollCallback {

    /**
     * Shop id 878 is fixed throughout this class: in the item builder, in every request and in the
     * request values.
     */
    private final HomeItemBuilder itemBuilder = new HomeItemBuilder(878);
    private RequestTracker trackingHelper;
    private ShopIntroduceEntity shopIntroduce;
    private ShopHomeAdapter adapter;
    /**
     * The same list object is handed to the adapter in onCreateView, so items added here show once
     * notifyDataSetChanged runs.
     */
    HomeItemList itemList;
    /**
     * Filled in place by collectCategoryIds; createRecommendValue passes this same list object,
     * not a copy, as the category filter.
     */
    private ArrayList categoryIdList = new ArrayList();
    /**
     * Offset of the next recommend page; grows by 50 per page received and returns to 0 on refresh
     * or view teardown.
     */
    private int recommendStartIndex;
    /**
     * Layout code of the info-module template, saved when that request is sent and used to build
     * its items when the reply arrives.
     */
    private String layoutCode;
    RecyclerView recyclerView;
    /**
     * Adapter position where the recommend section starts, taken from the item count the first
     * time a non-empty recommend page arrives.
     */
    int recommendHeaderIndex;

    /**
     * onCreate reads the shop introduction from these arguments, so the fragment must be created
     * through this factory.
     */
    public static final ShopHomeFragment newInstance(ShopIntroduction shopIntroduction) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.shopIntroduction", shopIntroduction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackingHelper = new RequestTracker(getActivity());
        ShopIntroduction shopIntroduction = (ShopIntroduction) getArguments().getParcelable("com.torlanix.extra.shopIntroduction");
        shopIntroduce = shopIntroduction.ShopIntroduceEntity_2;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With attachToRoot true, inflate returns the root, so view below is the refresh layout
        // itself, which the cast to ScrollableChildLayout then relies on.
        swipeRefreshLayout = (SwipeRefreshLayout) layoutInflater.inflate(R.layout.fragment_pull_to_refresh_layout, viewGroup, false);
        View view = layoutInflater.inflate(R.layout.fragment_shop_homepage, swipeRefreshLayout, true);
        initSwipeRefreshLayout();

        recyclerView = (RecyclerView) view.findViewById(R.id.shop_home_recycler_view);
        recyclerView.setHasFixedSize(true);
        ((ScrollableChildLayout) view).setScrollableChild(recyclerView);
        // Six spans per row; the span size lookup decides how many each item takes.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ShopHomeItemDecoration());

        adapter = new ShopHomeAdapter(recyclerView);
        itemList = new HomeItemList();
        adapter.items = itemList;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // The lookup reads item data from the adapter, and caching span indexes saves recomputing
        // each item's column on every layout pass.
        ShopHomeSpanSizeLookup spanSizeLookup = new ShopHomeSpanSizeLookup();
        spanSizeLookup.adapter = adapter;
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);

        View loadMoreBar = view.findViewById(R.id.recycler_view_more);
        loadMoreBar.setOnClickListener(new LoadMoreClickListener(this));
        // The scroll listener reaches this fragment through ScrollCallback, whose onLoadMore
        // requests the next recommend page.
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this, new LoadMoreBarController(this, (GridLayoutManager) layoutManager, loadMoreBar)));
        return view;
    }

    /**
     * Auto flipping is off, and the header gets the activity's outer pager and is filled from the
     * shop introduction; the caller shows it only if binding added children.
     */
    private ImageFlipperLayout createHeaderView() {
        ImageFlipperLayout header = new ImageFlipperLayout(getActivity());
        header.setIsAutoFlippable(false);
        header.setBackgroundColor(-657931);
        header.setParentViewPager((ViewPager) getActivity().findViewById(R.id.shop_home_layout_pager));
        new ShopHeaderBinder().bind(header, shopIntroduce, getActivity());
        return header;
    }

    /**
     * Adds a pager row only when the pager template has data, and hands the template and the outer
     * pager to the adapter for binding.
     */
    private void bindHeaderTemplate(ArrayList list) {
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) CollectionUtils.find(list, new PagerTemplatePredicate(this));
        if(data != null && data.Data != null && !data.Data.isEmpty()) {
            itemList.addItem(new TemplatePagerItem(TypedHomeItem.TYPE_PAGER));
            adapter.parentViewPager = (ViewPager) getActivity().findViewById(R.id.shop_home_layout_pager);
            adapter.pagerTemplate = data;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rebinds every row each time the fragment starts again.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads only when the adapter has no items, so a fresh view loads while a resumed view
        // keeps its rows.
        if(adapter.getItemCount() == 0) {
            Request request = new Request(205);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.shopId", Integer.toString(878));
            sendRequest(request);
        }
    }

    @Override
    public final void onDestroyView() {
        // Resetting the offset here makes a recreated view ask for recommend items from the first
        // page again.
        adapter.reset();
        recommendStartIndex = 0;
        super.onDestroyView();
    }

    @Override
    protected final void handleRefreshRequestFinished(Request request, Bundle bundle) {
        // Removed from the pending refresh set even after detach; the response itself is then
        // dropped because handling needs the activity.
        refreshRequests.remove(request);
        if(getActivity() != null) {
            handleResponse(request, bundle);
        }
    }

    /**
     * Dispatches on request type; each handled branch appends to itemList and notifies the
     * adapter, and each branch except 207 sends the next request in the chain.
     */
    private void handleResponse(Request request, Bundle bundle) {
        trackingHelper.track(request, bundle);
        if(request.getRequestType() == 5000) {
            // 熱銷排行及其他類型商品
            SaleRanking rankingSalePages = (SaleRanking) bundle.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            if(rankingSalePages != null && rankingSalePages.data != null && !rankingSalePages.data.isEmpty()) {
                List datas = new ArrayList();
                datas.add(new SectionTitleItem("熱銷排行榜",
                    MenuProvider.MenuTypes.rankingPage(getString(R.string.salepage_ranking))));
                // The header text array is recycled after the items are built, as TypedArray
                // requires.
                TypedArray typedArray = getResources().obtainTypedArray(R.array.header_texts);
                datas.addAll(HomeItemBuilder.buildRankingItems(rankingSalePages, typedArray));
                itemList.addAll(datas);
                adapter.notifyDataSetChanged();
                typedArray.recycle();
            }
            // Sent whether or not a ranking came back, so the recommend section still loads.
            RecommendSalePageListValue values = createRecommendValue();
            sendRequest(AnalyticsTracker.createRecommendRequest(values));
            return;
        }
        if(request.getRequestType() == 205) {
            // 重新整理
            itemList.clear();
            ArrayList layoutTemplateArray = bundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");

            LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(layoutTemplateArray, new BannerTemplatePredicate(this));
            if(layoutTemplateCodeAndData != null && layoutTemplateCodeAndData.Data != null && !layoutTemplateCodeAndData.Data.isEmpty()) {
                itemList.addItem(new TypedHomeItem(TypedHomeItem.TYPE_BANNER));
                adapter.bannerTemplate = layoutTemplateCodeAndData;
            }

            // For a full layout the order is banner, header, pager, then the layout items, each
            // added only when its template or header has content.
            ImageFlipperLayout header = createHeaderView();
            if(header.getChildCount() > 0) {
                itemList.addItem(new TypedHomeItem(TypedHomeItem.TYPE_HEADER));
                adapter.activity = getActivity();
                adapter.parentViewPager = (ViewPager) getActivity().findViewById(R.id.shop_home_layout_pager);
                adapter.shopIntroduce = shopIntroduce;
            }

            bindHeaderTemplate(layoutTemplateArray);
            itemList.addAll(itemBuilder.buildLayoutItems(layoutTemplateArray));
            adapter.notifyDataSetChanged();

            // Category ids are collected before the info-module request, so they are in place when
            // a recommend request is built later in the chain.
            collectCategoryIds(layoutTemplateArray);
            requestInfoModule(layoutTemplateArray);
            return;
        }
        if(request.getRequestType() == 206) {
            // 主題推薦
            ArrayList infoModuleOfficialValuesList = bundle.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");
            if(infoModuleOfficialValuesList != null && !infoModuleOfficialValuesList.isEmpty()) {
                List datas = new ArrayList<>();
                ContentRedirect redirectReference = new ContentRedirect();
                redirectReference.targetClass = InfoModuleFragment.class;
                redirectReference.action = "com.torlanix.CONTENT_REDIRECT";
                redirectReference.enterAnim = R.anim.activity_next_come_in;
                redirectReference.exitAnim = R.anim.activity_current_go_out;
                datas.add(new SectionTitleItem("主題推薦", redirectReference));
                datas.addAll(HomeItemBuilder.buildItems(infoModuleOfficialValuesList, layoutCode));
                itemList.addAll(datas);
                adapter.notifyDataSetChanged();
            }
            // Sent even when no info modules came back, moving the chain on to the weekly ranking.
            sendRequest(AnalyticsTracker.createWeeklyRequest(878, "Weekly",4));
        } else if(request.getRequestType() == 207) {
            RecommendSalePageListReturnCode returnCode = (RecommendSalePageListReturnCode)bundle.getParcelable("com.torlanix.extra.returnCode");
            // An empty page adds nothing and leaves the offset unchanged, so the next load-more
            // asks for the same offset.
            if(returnCode.Data == null || returnCode.Data.isEmpty()) {
                return;
            }
            if(recommendHeaderIndex <= 0) {
                recommendHeaderIndex = adapter.getItemCount();
            }
            List datas = new ArrayList<>();
            // Only the first page gets the section title; for example, pages at offsets 0 and 50
            // add one title and up to 100 items.
            if(recommendStartIndex == 0) {
                datas.add(new SectionTitleItem("最新推薦商品", null));
            }
            datas.addAll(HomeItemBuilder.buildItems(returnCode.Data, ShopHomeAdapter.getRecommendLayoutCode()));
            // Steps by 50 to match maxCount in createRecommendValue, so two pages leave the offset
            // at 100.
            recommendStartIndex = recommendStartIndex + 50;
            itemList.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onRequestConnectionError(Request request, int errorCode) {
        super.onRequestConnectionError(request, errorCode);
        handleError(request);
    }

    @Override
    public final void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        handleError(request);
    }

    /**
     * After a failed 206 or 5000 request the next step is still requested, so one missing section
     * does not stop the rest of the page; other types are not retried.
     */
    private void handleError(Request request) {
        if(request.getRequestType() == 206) {
            sendRequest(AnalyticsTracker.createWeeklyRequest(878, "Weekly", 4));
        } else if(request.getRequestType() == 5000) {
            RecommendSalePageListValue value = createRecommendValue();
            sendRequest(AnalyticsTracker.createRecommendRequest(value));
        }
    }

    /**
     * Each template entry becomes one client record with its target id, type and order; the
     * records are serialized to JSON with the shared Gson instance and sent as a cached 206
     * request.
     */
    private void requestInfoModule(ArrayList list) {
        LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(list, new InfoModuleTemplatePredicate(this));
        if(layoutTemplateCodeAndData != null && layoutTemplateCodeAndData.Data != null && !layoutTemplateCodeAndData.Data.isEmpty()) {
            InfoModuleOfficialValues values = new InfoModuleOfficialValues();
            values.shopId = 878;
            for(int i = 0; i < layoutTemplateCodeAndData.Data.size(); i++) {
                LayoutTemplateData data = layoutTemplateCodeAndData.Data.get(i);
                InfoModuleClientOfficial client = new InfoModuleClientOfficial();
                client.InfoModuleId = data.TargetInfo.TargetId;
                client.InfoModuleType = data.TargetInfo.TargetType;
                client.Order = data.Order;
                values.infoModuleClients.add(client);
            }
            layoutCode = layoutTemplateCodeAndData.Code;
            Request request = new Request(206);
            request.put("com.torlanix.extra.infoModuleValues", ApiConfig.gson.toJson(values));
            request.setMemoryCacheEnabled(true);
            sendRequest(request);
        } else {
            // Without an info-module template the 206 step is skipped.
            sendRequest(AnalyticsTracker.createWeeklyRequest(878, "Weekly", 4));
        }
    }

    /**
     * Clears before refilling, so ids from an earlier layout never carry over; if no category
     * template is found the list stays empty and the recommend layout code keeps its old value.
     */
    private void collectCategoryIds(ArrayList list) {
        categoryIdList.clear();
        LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData)CollectionUtils.find(list, new CategoryTemplatePredicate(this));
        if(layoutTemplateCodeAndData != null) {
            // Maps each template entry to its category id and appends it to categoryIdList.
            CollectionUtils.collect(layoutTemplateCodeAndData.Data, new CategoryIdTransformer(this), categoryIdList);
            // Recommend rows added for 207 replies are built with this layout code.
            ShopHomeAdapter.setRecommendLayoutCode(layoutTemplateCodeAndData.Code);
        }
    }

    @Override
    protected final void handleRequestFinished(Request request, Bundle bundle) {
        pendingRequests.remove(request);
        // As for refresh results, a result arriving after detach is dropped.
        if(getActivity() != null) {
            handleResponse(request, bundle);
        }
    }

    @Override
    public final void onRefresh() {
        // Unlike onResume, a refresh always reloads, after resetting the adapter and the paging
        // offset.
        AnalyticsTracker.trackEvent("ui_action", "pull_to_refresh", "Refresh_Main_最新動態");
        adapter.reset();
        recommendStartIndex = 0;
        Request request = new Request(205);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", Integer.toString(878));
        sendRefreshRequest(request);
    }

    @Override
    public final void onLoadMore() {
        RecommendSalePageListValue value = createRecommendValue();
        sendRequest(AnalyticsTracker.createRecommendRequest(value));
    }

    /**
     * Asks for up to 50 of the newest items from the current offset, filtered by the collected
     * category ids.
     */
    private RecommendSalePageListValue createRecommendValue() {
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 878;
        value.orderby = "Newest";
        value.startIndex = recommendStartIndex;
        value.maxCount = 50;
        value.cidList = categoryIdList;
        return value;
    }
}
