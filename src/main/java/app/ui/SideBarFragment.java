/*
 * Builds and maintains the shop's side menu as a RecyclerView list. onCreate fills one shared
 * ArrayList with fixed rows and with module groups chosen from a static map and a static list read
 * by reflection, then starts requests. onRequestFinished inserts categories, promotions and
 * activities into that list and sets "NEW" or count badges as responses arrive. The first shop
 * introduction response (1101) triggers the category request (100), and once categories are in, a
 * later resume may refresh promotions (1102). Insertions rely on categoryIndex and MenuIndexer
 * lookups, and each change is followed by notifyDataSetChanged on an adapter that holds the same
 * list.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.R;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.activity.ActivityListData;
import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.sidebar.SideBarActivity;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;
import com.torlanix.sidebar.models.SideBarShopCategory;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Requests go out through the inherited sendRequest. Responses come back to onRequestFinished,
 * which filters them through the inherited pendingRequests collection.
 */
public final class SideBarFragment extends BaseFragment {

    RecyclerView recyclerView;

    SideBarAdapter adapter;
    /**
     * Raw list of every menu row in display order. The same instance goes to MenuIndexer and, by
     * plain reference assignment, to the adapter, so insertions show up after
     * notifyDataSetChanged.
     */
    ArrayList items;

    ActivityLoader activityLoader;
    /**
     * Each flag is set once its response has been handled. onResume uses introLoaded and
     * couponLoaded to avoid resending, and categoryLoaded gates the promotion refresh.
     */
    private boolean categoryLoaded = false;
    private boolean introLoaded = false;
    private boolean couponLoaded = false;
    /**
     * Position in items recorded when the Category entry of the module list is reached. The
     * category header goes here and the categories go right after it. It moves up by one when the
     * activity row is inserted.
     */
    private int categoryIndex;
    private PromotionSorter promotionSorter;
    private SharedPrefsHolder sharedPrefs;
    private MenuIndexer menuIndexer;
    /**
     * Holds the preferences whose "CBC.time" value onResume compares with
     * ShareTimeStore.TIME_INTERVAL_MS.
     */
    private ShareTimeStore cacheTimer;
    /**
     * Badge text for first-download coupon highlights. It is cleared again when the sliding menu
     * opens after the matching pick flag is set.
     */
    private final String badgeNew = "NEW";
    private CouponPrefs couponPrefsHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body is wrapped because the reflective lookups here and in addModuleTabs throw
        // checked exceptions that onCreate cannot declare. rethrow passes them on unchanged.
        try {
            super.onCreate(savedInstanceState);
            this.promotionSorter = new PromotionSorter();
            this.cacheTimer = new ShareTimeStore(this.getActivity());
            this.items = new ArrayList();
            this.sharedPrefs = new SharedPrefsHolder(this.getActivity());
            // MenuIndexer is given the list while it is still empty, so its later lookups such as
            // promotionMenuIndex see whatever rows exist when they are called.
            this.menuIndexer = new MenuIndexer(this.items);
            this.activityLoader = new ActivityLoader(this.getActivity());
            // welcome
            this.items.add(new ItemWelcome());
            // search
            this.items.add(new ItemSearch(this.getString(R.string.sidebar_store_info)));
            // announcement
            this.items.add(new ItemAnnouncement(this.getString(R.string.sidebar_announcement)));
            // separator
            this.items.add(new ItemSeparator());
            // cart
            this.items.add(new ItemCart());
            // store info
            this.items.add(new ItemLink(
                    this.getString(R.string.sidebar_store_information),
                    R.drawable.ic_store_icon,
                    ShopInfoFragment.class.getName(),
                    new Bundle()));
            // category
            Bundle categoryArgs = new Bundle();
            // These arguments travel with the category link row under string keys, which the
            // target must use exactly as written.
            categoryArgs.putBoolean("com.torlanix.extra.historyMode", true);
            categoryArgs.putSerializable("com.torlanix.extra.categoryType", ShopType.Shop);
            categoryArgs.putSerializable("com.torlanix.extra.listMode", DisplayMode.l);
            this.items.add(new ItemLink(
                    this.getString(R.string.sidebar_category),
                    R.drawable.ic_category_icon,
                    CategoryListFragment.class.getName(),
                    categoryArgs));

            // add module tabs
            this.addModuleTabs();

            // header function
            this.items.add(new ItemHeader(this.getString(R.string.sidebar_function)));
            // share
            this.items.add(new ItemLink(
                    this.getString(R.string.sidebar_share),
                    R.drawable.ic_share_icon,
                    "ShareDialog",
                    new Bundle()));
            // targeted special
            Bundle targetArgs = new Bundle();
            // The targeted link opens TargetFragment with the class name of TargetFragmentArgs and
            // an empty nested Bundle as its arguments.
            targetArgs.putString("com.torlanix.extra.targetName", TargetFragmentArgs.class.getName());
            targetArgs.putBundle("com.torlanix.extra.targetArguments", new Bundle());
            this.items.add(new ItemLink(
                    this.getString(R.string.sidebar_target),
                    R.drawable.ic_special_icon,
                    TargetFragment.class.getName(),
                    targetArgs));
            // spacer
            this.items.add(new ItemSpacer());

            // referee
            if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("Referee")) {
                // The referee row is added only when the reflectively read static map holds the
                // key "Referee". Otherwise the spacer is followed directly by the theme setting
                // link.
                this.items.add(new ItemReferee());
            }

            // themeSetting
            this.items.add(new ItemLink(
                    this.getString(R.string.sidebar_theme_setting),
                    R.drawable.ic_config_icon,
                    ShopFragment.class.getName(),
                    new Bundle()));
            // more
            this.items.add(new ItemMore());

            // The coupon preferences are built from the application instance, not the activity.
            // Their two first-download pick flags decide badges both in onRequestFinished and in
            // onEventMainThread(String).
            MainApplication application = MainApplication.getInstance();
            this.couponPrefsHolder = new CouponPrefs(application);

            // The trace request is sent here at creation, again each time the menu opens, and
            // again after trace changes.
            this.sendRequest(AnalyticsTracker.createTraceRequest());

            // query activity API
            Request activityRequest = new Request(2100);
            // Activity list request (type 2100). Its response inserts an activity row next to the
            // promotion menu.
            activityRequest.setMemoryCacheEnabled(true);
            activityRequest.put("com.torlanix.extra.activity.shopid", "878");
            this.sendRequest(activityRequest);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword only lets Java see that the catch block
            // ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * Walks the reflectively read static list of group names in order and appends a group for each
     * name it knows. Category only records categoryIndex. InfoModule adds article, album, video
     * and Facebook page rows, and RetailStore adds reward point, coupon, product and store rows.
     * Each row depends on its own key in the static map. A group's header is inserted at the
     * position recorded before its rows, and only if at least one row was added. Unknown names add
     * nothing.
     */
    private void addModuleTabs() throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException, ClassNotFoundException {
        ArrayList<String> categoryTypeList =
                (ArrayList<String>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u1fbe").get(null);

        for (String categoryType : categoryTypeList) {
            // Names are compared with enum constant names by exact equals, so case matters.
            if (categoryType.equals(CategoryType.Category.name())) {
                // keep index (will insert later)
                this.categoryIndex = this.items.size();
            } else if (categoryType.equals(CategoryType.InfoModule.name())) {
                // add shop info module tabs
                boolean isInfoEntity = false;
                // Position before any info rows are appended, where the header goes if rows
                // follow. Example: size 8, Article and Video added at 8 and 9; the header inserted
                // at 8 pushes them to 9 and 10.
                int index = this.items.size();

                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("Article")) {
                    isInfoEntity = true;
                    this.items.add(new ItemModule(ContentType.Article));
                }

                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("Album")) {
                    isInfoEntity = true;
                    this.items.add(new ItemModule(ContentType.Album));
                }

                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("Video")) {
                    isInfoEntity = true;
                    this.items.add(new ItemModule(ContentType.Video));
                }
                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("FacebookPage")) {
                    // The Facebook page row is a plain link whose arguments set
                    // bundle.ismodifytitle to true.
                    isInfoEntity = true;
                    Bundle facebookArgs = new Bundle();
                    facebookArgs.putBoolean("bundle.ismodifytitle", true);
                    this.items.add(new ItemLink(this.getString(R.string.sidebar_facebook_page),
                            R.drawable.ic_fb_icon, FacebookPageFragment.class.getName(),
                            facebookArgs));
                }

                // add shop info module header
                if (isInfoEntity) {
                    this.items.add(index, new ItemHeader(this.getString(R.string.sidebar_information)));
                }
            } else if (categoryType.equals(CategoryType.RetailStore.name())) {
                // add retailstore tabs
                boolean isRetailStore = false;
                int index = this.items.size();

                // LocationWizard is tested twice: the reward point row comes before the LBS rows
                // and the store row after them. With both keys present the order is reward point,
                // coupon, products, store.
                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("LocationWizard")) {
                    isRetailStore = true;

                    // add reward point
                    Bundle bundle = new Bundle();
                    bundle.putInt("rewardpointFragment.tab.key", 0);
                    this.items.add(new ItemLink(this.getString(R.string.sidebar_rewardpoint), R.drawable.ic_rewardpoint_icon,
                            RewardPointContainerFragment.class.getName(), bundle));
                }

                // add LBS tabs
                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("LBS")) {
                    isRetailStore = true;

                    // add coupon
                    this.items.add(new ItemLink("門市優惠券", R.drawable.ic_coupon_icon,
                            CouponTabFragment.class.getName(), new Bundle()));

                    // add product list
                    Class<?> productListClass = ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null)
                            ? ShopListFragment.class : LbsListFragment.class;
                    // The reflectively read static boolean picks ShopListFragment when true and
                    // LbsListFragment when false.
                    this.items.add(new ItemLink(this.getString(R.string.sidebar_products),
                            R.drawable.ic_pd_icon, productListClass.getName(), new Bundle()));
                }

                // add store info page
                if (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("LocationWizard")) {
                    isRetailStore = true;
                    this.items.add(new ItemLink(this.getString(R.string.sidebar_store),
                            R.drawable.ic_location_store_icon, StoreFragment.class.getName(), new Bundle()));
                }

                // add retail store header
                if (isRetailStore) {
                    // Same header rule as the info group: the header is inserted at the recorded
                    // index only when one of the checks added a row.
                    this.items.add(index, new ItemHeader(this.getString(R.string.sidebar_titile_store_service)));
                }
            }
        }
    }


    /**
     * Creates a fresh adapter each time the view is built and points it at the fragment's items
     * list, so rows added before the view existed appear at once. The click and long-click
     * listeners receive this fragment.
     */
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        this.adapter = new SideBarAdapter();
        View rootView = inflater.inflate(R.layout.fragment_sidebar_layout, container, false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.sidebar_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setBackgroundColor(Color.parseColor("#fafafa"));
        this.recyclerView.setAdapter(adapter);

        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
        this.adapter.onItemClickListener = new ItemClickListener(this);
        this.adapter.onItemLongClickListener = new ItemLongClickListener(this);

        return rootView;
    }

    @Override public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("側邊頁");
        // register event
        EventBus.getDefault().registerSticky(this);
    }

    @Override public void onResume() {
        super.onResume();
        // The introduction and coupon requests are resent on every resume until their responses
        // set introLoaded and couponLoaded. A resume before a response arrives therefore sends the
        // request again.
        if (!this.introLoaded) {
            Request request = new Request(1101);
            request.put("com.torlanix.extra.shopId", Integer.toString(878));
            request.setMemoryCacheEnabled(true);
            sendRequest(request);
        }

        if (!this.couponLoaded) {
            // Get coupon api
            Request getCouponRequest = new Request(1501);
            getCouponRequest.put("com.torlanix.extra.coupon.shopId",
                    String.valueOf(878));
            getCouponRequest.setMemoryCacheEnabled(true);
            sendRequest(getCouponRequest);
        }

        // Promotions are refreshed only after categories have loaded. They refresh when no time is
        // stored or more than TIME_INTERVAL_MS has passed. Saved at 1000 ms, it expires at 1001 +
        // TIME_INTERVAL_MS ms; at exactly the limit it does not.
        if (this.categoryLoaded) {
            // refresh promotions when the saved time is missing or expired
            Date now = new Date();
            boolean expired;
            if (this.cacheTimer.preferences.contains("CBC.time")) {
                long lastShareTime = this.cacheTimer.preferences.getLong("CBC.time", 0L);
                expired = now.getTime() - lastShareTime > ShareTimeStore.TIME_INTERVAL_MS;
            } else {
                expired = true;
            }
            if (expired) {
                // Type 1102 has its own response branch, which replaces the promotion rows instead
                // of appending to them.
                Request refreshRequest = new Request(1102);
                refreshRequest.put("com.torlanix.extra.shopId", Integer.toString(878));
                refreshRequest.setMemoryCacheEnabled(true);
                sendRequest(refreshRequest);
            }
        }
    }


    @Override public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the request type. Only requests still in pendingRequests are handled, and each
     * is removed before dispatch. Every branch returns after its work; the referee branch (9000)
     * runs on into default, which also returns.
     */
    @Override
    public void onRequestFinished(Request request, Bundle responseData) {
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);

            ShopIntroduction shopIntroduction;
            Iterator<ECouponDetail> iterator;
            int index;
            List<ItemMenu> items;
            switch (request.getRequestType()) {
                // Marks the introduction as loaded, appends promotions, decides the e-coupon badge
                // and sorts promotions into the sorter's four lists. If categories are not loaded
                // yet, it then requests them, so the category request always follows an
                // introduction response.
                case 1101:
                    // shop introduction
                    this.cacheTimer.saveShareTime();
                    shopIntroduction = responseData.getParcelable("com.torlanix.extra.shopIntroduction");
                    this.introLoaded = true;

                    // add promotions
                    if (hasPromotions(shopIntroduction)) {
                        this.addPromotionItems(shopIntroduction);
                        this.adapter.notifyDataSetChanged();
                    }

                    boolean showCouponBadge = false;
                    // The badge is considered only while the e-coupon first-download pick flag is
                    // unset. onEventMainThread(String) clears the badge once the flag is true.
                    if (!this.couponPrefsHolder.prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false)) {
                        ArrayList<ECouponDetail> eCouponFirstDownloadList = shopIntroduction.ShopIntroduceEntity_2 == null ? null
                                : shopIntroduction.ShopIntroduceEntity_2.ECouponList;
                        ECouponDetail eCouponFirstDownload = null;
                        if (eCouponFirstDownloadList != null) {
                            for (iterator = eCouponFirstDownloadList.iterator(); iterator.hasNext(); ) {
                                ECouponDetail eCouponDetail = iterator.next();
                                // Only the first detail whose lower-cased TypeDef equals
                                // "firstdownload" is taken; later matches are not checked.
                                if (eCouponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
                                    eCouponFirstDownload = eCouponDetail;
                                    break;
                                }
                            }
                        }

                        // A CouponTotalCount of zero or below leaves the badge off without calling
                        // CouponChecker.
                        if (eCouponFirstDownload != null && eCouponFirstDownload.CouponTotalCount > 0) {
                            // EcouponHolder.instance is created lazily here on first use.
                            if (EcouponHolder.instance == null) {
                                EcouponHolder.instance = new EcouponHolder();
                            }
                            showCouponBadge = CouponChecker.checkCoupon(EcouponHolder.instance.getCoupons(), eCouponFirstDownload);
                        }
                    }

                    if (showCouponBadge) {
                        // set category item's badge
                        index = this.menuIndexer.promotionMenuIndex();
                        if (index >= 0) {
                            ItemMenu item = (ItemMenu) this.items.get(index);
                            item.setBadge(this.badgeNew);
                            // set child category item's badge (only if category has child)
                            int childIndex = this.menuIndexer.couponChildIndex(index);
                            if (childIndex >= 0) {
                                item = (ItemMenu) ((ItemMenu) this.items.get(index))
                                        .getNextList().get(childIndex);
                                item.setBadge(this.badgeNew);
                            }
                            this.adapter.notifyDataSetChanged();
                        }
                    }

                    // promotion sorter
                    this.promotionSorter.types = new PromotionTypes();

                    // add to promotions
                    for (int i = 0; i < (shopIntroduction == null ? 0 :
                            (shopIntroduction.ShopIntroduceEntity_2 == null ? 0 :
                                    (shopIntroduction.ShopIntroduceEntity_2.PromotionList == null ? 0 :
                                            shopIntroduction.ShopIntroduceEntity_2.PromotionList.size())));
                            i++) {

                        // The loop bound is zero when the introduction, its entity or its list is
                        // null, so these lines only run on a present list. Condition/discount
                        // pairs that match none of the four checks are not stored.
                        String conditionType = shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionConditionType;
                        String discountType = shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionConditionDiscountType;

                        // Checked in order, so type one wins over type two if both match. ReachQty
                        // with FixedPrice fills the third list and TotalPrice with FreeGift the
                        // fourth.
                        if (PromotionTypes.isTypeOne(conditionType, discountType)) {
                            PromotionSorter.addPromotion(shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i), this.promotionSorter.typeOneList);
                        } else if (PromotionTypes.isTypeTwo(conditionType, discountType)) {
                            PromotionSorter.addPromotion(shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i), this.promotionSorter.typeTwoList);
                        } else if ("ReachQty".equals(conditionType) && "FixedPrice".equals(discountType)) {
                            PromotionSorter.addPromotion(shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i), this.promotionSorter.typeThreeList);
                        } else if ("TotalPrice".equals(conditionType) && "FreeGift".equals(discountType)) {
                            PromotionSorter.addPromotion(shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i), this.promotionSorter.typeFourList);
                        }
                    }

                    // continue category flow
                    if (!this.categoryLoaded) {

                        // The category request (type 100) is sent only from this branch.
                        Request categoryInfoRequest = new Request(100);
                        categoryInfoRequest.setMemoryCacheEnabled(true);
                        categoryInfoRequest.put("com.torlanix.extra.shopId", Integer.toString(878));
                        this.sendRequest(categoryInfoRequest);
                    }
                    return;
                case 1102:
                    // refreshed shop introduction
                    this.cacheTimer.saveShareTime();
                    shopIntroduction = responseData.getParcelable("com.torlanix.extra.shopIntroduction");
                    // Without a promotion menu (index -1) the refresh changes nothing.
                    if (hasPromotions(shopIntroduction) && this.menuIndexer.promotionMenuIndex() > 0) {
                        index = this.menuIndexer.promotionMenuIndex();

                        // remove promotions
                        List<ItemPromotion> promotionItems = new ArrayList<>();
                        // Promotion children are collected first and removed together with
                        // removeAll. Removing them inside the for-each loop over the same list
                        // would throw ConcurrentModificationException. Non-promotion children stay
                        // in place.
                        items = ((ItemMenu) this.items.get(index)).getNextList();
                        for (ItemMenu item : items) {
                            if (item instanceof ItemPromotion) {
                                promotionItems.add((ItemPromotion) item);
                            }
                        }
                        items.removeAll(promotionItems);

                        // add promotions
                        this.addPromotionItems(shopIntroduction);

                        // refresh adapter
                        this.adapter.notifyDataSetChanged();
                    }
                    return;
                case 100:
                    // shop categories
                    if (!this.categoryLoaded)
                    {
                        this.categoryLoaded = true;

                        // insert category header
                        this.items.add(this.categoryIndex, new ItemHeader(this.getString(R.string.sidebar_products_category)));

                        // The header goes in first at categoryIndex, so categories start at
                        // categoryIndex + 1. Example: categoryIndex 9 puts the header at 9 and
                        // three categories at 10 to 12; rows that were at 9 and above move down by
                        // four.
                        ShopCategoryList shopCategoryList = responseData.getParcelable("com.torlanix.extra.shopCategoryList");
                        if (ShopCategoryHolder.instance == null) {
                            ShopCategoryHolder.instance = new ShopCategoryHolder();
                        }

                        ShopCategoryHolder shopCategoryHolder =  ShopCategoryHolder.instance;
                        // The shared holder is cleared and refilled with the same
                        // SideBarShopCategory objects that go into promotionSorter and into items.
                        shopCategoryHolder.categories.clear();
                        for (ShopCategory shopCategory : shopCategoryList.List) {
                            SideBarShopCategory sideBarShopCategory = new SideBarShopCategory(shopCategory);
                            this.promotionSorter.addCategory(sideBarShopCategory);
                            // add into shop category holder
                            shopCategoryHolder.categories.add(sideBarShopCategory);
                        }
                        // add categories to sidebar
                        this.items.addAll(this.categoryIndex + 1, shopCategoryHolder.categories);

                        // refresh adapter
                        this.adapter.notifyDataSetChanged();
                    }
                    return;
                case 801:
                    // traced sale page count
                    int count = responseData.getInt("com.torlanix.extra.traceSalePageCount");
                    index = this.menuIndexer.traceIndex();
                    if (index >= 0)
                    {
                        ((ItemMenu) this.items.get(index)).setBadge(String.valueOf(count));
                        this.adapter.notifyDataSetChanged();
                    }
                    return;
                case 1501:
                    // store coupons
                    ArrayList couponList = responseData.getParcelableArrayList("com.torlanix.extra.php.couponList");
                    // couponLoaded is set before the checks, so the request is not resent on later
                    // resumes even when no badge is shown.
                    this.couponLoaded = true;
                    PhpCouponItem firstDownloadCoupon;
                    boolean showStoreCouponBadge;
                    // Short-circuit order: the pick flag is read first. The first-download coupon
                    // is searched only when it is not yet picked, and isAvailable runs only for a
                    // found coupon with count_limit above zero.
                    if (!this.couponPrefsHolder.prefs.getBoolean("com.coupon.is.firstdownload.picked", false)
                            && (firstDownloadCoupon = new PhpCouponChecker().findFirstDownload(couponList)) != null
                            && firstDownloadCoupon.coupon.count_limit > 0) {
                        showStoreCouponBadge = PhpCouponChecker.isAvailable(firstDownloadCoupon);
                    } else {
                        showStoreCouponBadge = false;
                    }
                    if (showStoreCouponBadge) {
                        // The row is found by its literal label, which has to equal the label
                        // given to the coupon row in addModuleTabs.
                        index = this.menuIndexer.indexOf("門市優惠券");
                        if (index >= 0) {
                            ((ItemMenu) this.items.get(index)).setBadge(this.badgeNew);
                        }
                        this.adapter.notifyDataSetChanged();
                    }
                    return;
                case 2100:
                    // activity list
                    ActivityList activityList = responseData.getParcelable("com.torlanix.extra.getactivity.list");
                    // Needs return code API0001 and at least one activity before anything is
                    // inserted.
                    if (ApiReturnCode.API0001.toString().equals(activityList.getReturnCode()) && activityList.getActivityListData().size() > 0) {
                        this.addActivityItems(activityList);
                        // categoryIndex moves by one to follow the row inserted by
                        // addActivityItems.
                        this.categoryIndex += 1;
                        this.adapter.notifyDataSetChanged();
                    }
                    return;
                case 9000:
                    // referee setting
                    LocationRefereeSetting locationRefereeSetting = (LocationRefereeSetting) responseData.get("com.torlanix.extra.referee.setting");
                    if (ApiReturnCode.API0001.toString().equals(locationRefereeSetting.getReturnCode())) {
                        boolean requireLogin = locationRefereeSetting.getIsRequireLogin();
                        // The login requirement is written with commit, a synchronous write,
                        // before the menu is switched.
                        PrefsProvider.getPrefs(MainApplication.getInstance()).prefs.edit()
                                .putBoolean("newrefereelogin", requireLogin).commit();
                        boolean employeeColumnVisible = locationRefereeSetting.getIsEmployeeColumnVisible();
                        // Menus are switched only while attached to an activity; the preference is
                        // stored either way.
                        if (this.getActivity() != null ) {
                            if (requireLogin) {
                                MenuProvider.MenuTypes.showLoginMenu(this.getActivity(), employeeColumnVisible);
                            } else {
                                MenuProvider.MenuTypes.showGuestMenu(this.getActivity(), employeeColumnVisible);
                            }
                        }
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Inserts a SideBarActivity row right after the promotion menu and fills its child list with
     * one link per activity. Each link has icon 0 and opens ActivityDetailFragment with the id
     * converted by Integer.valueOf. With promotionMenuIndex -1 the index is 0, so the row is
     * inserted at the top and its child list stays empty.
     */
    private void addActivityItems(ActivityList activityList) {
        int index = this.menuIndexer.promotionMenuIndex() + 1;
        this.items.add(index, new SideBarActivity());
        ItemMenu itemMenu = (ItemMenu) this.items.get(index);
        List<ItemMenu> itemMenuList = itemMenu.getNextList();

        if (index > 0) {
            for (int i = 0; i < activityList.getActivityListData().size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("activityId",
                        Integer.valueOf(((ActivityListData) activityList.getActivityListData().get(i)).getActivityId()));
                ItemLink itemLink = new ItemLink(((ActivityListData) activityList.getActivityListData().get(i)).getActivityName(), 0,
                        ActivityDetailFragment.class.getName(), bundle);
                itemMenuList.add(itemLink);
            }
        }
    }


    /**
     * Returns true only for a non-empty promotion list. The introduction passed in has to be
     * non-null.
     */
    private static boolean hasPromotions(ShopIntroduction shopIntroduction) {
        return shopIntroduction.ShopIntroduceEntity_2 != null &&
                shopIntroduction.ShopIntroduceEntity_2.PromotionList != null &&
                shopIntroduction.ShopIntroduceEntity_2.PromotionList.size() > 0;
    }

    /**
     * Appends promotion rows to the child list of the promotion menu row and picks the icon by
     * type. Types one and two share ic_promotion_1, ReachQty with FixedPrice uses ic_promotion_2,
     * and TotalPrice with FreeGift uses ic_promotion_3; other types get no row. Nothing is added
     * when promotionMenuIndex is 0 or -1.
     */
    private void addPromotionItems(ShopIntroduction shopIntroduction) {
        PromotionTypes promotionTypes = new PromotionTypes();

        int index = this.menuIndexer.promotionMenuIndex();

        if (index > 0) {
            List<ItemMenu> items = ((ItemMenu) this.items.get(index)).getNextList();
            // Only promotions returned by PromotionTypes.filterPromotions become rows, while the
            // 1101 branch sorts the full list.
            List<Promotion> promotionList = PromotionTypes.filterPromotions(shopIntroduction.ShopIntroduceEntity_2.PromotionList);

            for (Promotion promotion : promotionList) {
                // Each row carries arguments from PromotionDetailFragment.createArgs with the
                // promotion id and false.
                Bundle bundle = PromotionDetailFragment.createArgs(promotion.Id, false);

                if (isPromotionType(promotionTypes, promotion)) {
                    items.add(new ItemPromotion(promotion.Title,
                            R.drawable.ic_promotion_1, PromotionDetailFragment.class.getName(), bundle));
                } else if ("ReachQty".equals(promotion.PromotionConditionType)
                        && "FixedPrice".equals(promotion.PromotionConditionDiscountType)) {
                    items.add(new ItemPromotion(promotion.Title,
                            R.drawable.ic_promotion_2, PromotionDetailFragment.class.getName(), bundle));
                } else if ("TotalPrice".equals(promotion.PromotionConditionType)
                        && "FreeGift".equals(promotion.PromotionConditionDiscountType)) {
                    items.add(new ItemPromotion(promotion.Title,
                            R.drawable.ic_promotion_3, PromotionDetailFragment.class.getName(), bundle));
                }
            }
        }
    }

    /**
     * Returns true when the condition and discount types pass isTypeTwo or isTypeOne.
     */
    private static boolean isPromotionType(PromotionTypes promotionTypes, Promotion promotion) {
        boolean promotionType;
        if (PromotionTypes.isTypeTwo(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType))
            promotionType = true;
        else if (PromotionTypes.isTypeOne(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType))
            promotionType = true;
        else
            promotionType = false;
        return promotionType;
    }


    public void onEventMainThread(SideBarMemberZoneBadgeEvent event) {
        // Redraws all rows; no item in the list is changed here.
        this.adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(SideBarLoginClickEvent event) throws IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        Bundle bundle = new Bundle();
        // Both branches open MemberZoneFragment; the member zone menu is also shown in one of
        // three cases. First, MemberModule is present and the stored level is empty. Second,
        // MemberModule is present and the level equals Normal ignoring case. Third, LocationMember
        // is present and the level is not LocationVip. Example: MemberModule absent,
        // LocationMember present and the level equal to LocationVip gives false, so only the
        // fragment opens.
        if (event.getClickType().equals(ClickType.SideBarItem.Memberzone)) {
            // (MemberModule && memberlevel == '') || (MemberModule && memberlevel
            // == normal) || (LocationMember && memberlevel != LocationVip)
            if ((((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("MemberModule") &&
                    this.sharedPrefs.prefs.getString(SharedPrefsHolder.MEMBER_LEVEL_KEY, "").isEmpty()) ||
                    (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("MemberModule")
                    && this.sharedPrefs.prefs.getString(
                    SharedPrefsHolder.MEMBER_LEVEL_KEY, "").equalsIgnoreCase(MemberLevel.Normal.value)) ||
                    (((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("LocationMember")
                    && !this.sharedPrefs.prefs.getString(
                    SharedPrefsHolder.MEMBER_LEVEL_KEY, "").equalsIgnoreCase(MemberLevel.LocationVip.value))) {

                this.showFragment(MemberZoneFragment.class.getName(), new Bundle());
                MenuProvider.MenuTypes.showMemberZoneMenu(this.getActivity());
            } else {
                this.showFragment(MemberZoneFragment.class.getName(), new Bundle());
            }
        } else if (event.getClickType().equals(ClickType.SideBarItem.Fav)) {
            // Fav and Message share the empty bundle created above.
            this.showFragment(FavFragment.class.getName(), bundle);
        } else if (event.getClickType().equals(ClickType.SideBarItem.Message)) {
            this.showFragment(ShopNotifyFragment.class.getName(), bundle);
        }
        // Runs for every click type, including those that open no fragment.
        if (this.getActivity() instanceof SideBarHost) {
            ((SideBarHost) this.getActivity()).refreshSideBar();
        }
    }

    /**
     * Empties the whole back stack first, by passing a null name with POP_BACK_STACK_INCLUSIVE, so
     * the new fragment becomes the only entry. popBackStackImmediate runs the pops synchronously
     * before the new transaction is set up. Needs an attached activity.
     */
    void showFragment(String fragmentClassName, Bundle bundle) {
        // clear back stack when sidebar show new fragment
        this.getActivity().getSupportFragmentManager().popBackStackImmediate(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Fragment.instantiate builds the fragment by class name through its no-argument
        // constructor and sets bundle as its arguments.
        Fragment fragment = Fragment.instantiate(this.getActivity(), fragmentClassName, bundle);
        FragmentHelper.push(fragment);

        // Slide-left animations play on entry and exit, and slide-right ones when popping.
        FragmentTarget fragmentTarget = FragmentTarget.obtain();
        fragmentTarget.fragment = fragment;
        fragmentTarget.containerId = R.id.slidingmenu_id_for_fragment;
        fragmentTarget.enterAnim = R.anim.fragment_slide_left_enter;
        fragmentTarget.exitAnim = R.anim.fragment_slide_left_exit;
        fragmentTarget.popEnterAnim = R.anim.fragment_slide_right_enter;
        fragmentTarget.popExitAnim = R.anim.fragment_slide_right_exit;

        fragmentTarget.execute(this.getActivity());
    }

    /**
     * On menu open, clears the badges whose pick flags are now set and resends the trace request.
     * The CRM code event only redraws, and the trace change event resends the trace request. Other
     * names are ignored.
     */
    public void onEventMainThread(String eventName){
        if (eventName.equals("onSlidingMenuOpened")) {

            int index;
            // When the e-coupon flag is set, clears the promotion menu badge, its coupon child
            // badge and the row with the e-coupon label. The label lookup sits inside the
            // promotion-menu check, so without a promotion menu none of these run.
            if (this.couponPrefsHolder.prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false)) {
                index = this.menuIndexer.promotionMenuIndex();
                if (index >= 0) {
                    if (((ItemMenu) this.items.get(index)).getBadge() != null) {
                        ((ItemMenu) this.items.get(index)).setBadge(null);
                    }
                    int childIndex = this.menuIndexer.couponChildIndex(index);
                    if (childIndex >= 0) {
                        ((ItemMenu) ((ItemMenu) this.items.get(index)).getNextList().get(childIndex)).setBadge(null);
                    }
                    // eCoupon
                    // The lookup label must match an existing menu label exactly; a negative
                    // result leaves badges as they are.
                    index = this.menuIndexer.indexOf("折價券 / 輸入卷號");
                    if (index >= 0) {
                        ((ItemMenu) this.items.get(index)).setBadge(null);
                    }
                    this.adapter.notifyDataSetChanged();
                }
            }

            // The store coupon flag is a separate key from the e-coupon one. It clears the badge
            // on the store coupon row, found by its label.
            if (this.couponPrefsHolder.prefs.getBoolean("com.coupon.is.firstdownload.picked", false)) {
                index = this.menuIndexer.indexOf("門市優惠券");
                if (index >= 0) {
                    ((ItemMenu) this.items.get(index)).setBadge(null);
                }
                this.adapter.notifyDataSetChanged();
            }

            this.sendRequest(AnalyticsTracker.createTraceRequest());
        } else if (eventName.equals("onOnlineCRMCodeAvailable")) {
            this.adapter.notifyDataSetChanged();
        } else if (eventName.equals("onTraceItemAddOrRemoveSuccess")) {
            this.sendRequest(AnalyticsTracker.createTraceRequest());
        }
    }

    public void onEventMainThread(PickECouponSuccessEvent eCouponEvent)
    {
        // After a successful pick, asks a SideBarHost activity to refresh the side bar and opens
        // EcouponTabFragment with its tab key set to 1.
        if (this.getActivity() instanceof SideBarHost) {
            ((SideBarHost) this.getActivity()).refreshSideBar();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("ecoupontabFragment.tab.key", 1);
        this.showFragment(EcouponTabFragment.class.getName(), bundle);
    }

    // rethrows checked exceptions from reflective lookups without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a cast to Throwable, so the original exception, checked
        // or not, is thrown as it is. No RuntimeException is ever returned.
        throw (T) thrown;
    }

}
