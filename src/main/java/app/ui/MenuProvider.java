/*
 * Builds navigation targets (NotifyAction) for the app's pages and runs some of them at once.
 * Pages shown inside the main screen are fragments wrapped by DeepLinkResolver.wrapFragment, and
 * whole screens are ActivityTarget objects. page builds a RedirectTarget that opens a fragment
 * class in RedirectActivity. Most factories return a target for the caller to execute. The open
 * and show helpers call execute on the given activity themselves. Options travel in the fragments'
 * argument bundles, under keys such as EXTRA_LOAD_HOME_BTN.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

/** The app's pages as navigation targets. */
public class MenuProvider {
    static final String EXTRA_URL = "com.torlanix.extra.url";
    static final String EXTRA_LOAD_HOME_BTN = "com.torlanix.extra.loadHomeBtn";

    /** The e-coupon page of the id. */
    public static Fragment eCouponFragment(int eCouponId, boolean loadHomeBtn, boolean taking) {
        // CouponFragment.newInstance must set an arguments bundle, since the flags below are
        // written into it.
        CouponFragment fragment = CouponFragment.newInstance(eCouponId);
        // The e-coupon flag is what sets this page apart from the plain coupon page built by
        // MenuTypes.coupon.
        fragment.getArguments().putBoolean(CouponFragment.EXTRA_ECOUPON, true);
        fragment.getArguments().putBoolean(EXTRA_LOAD_HOME_BTN, loadHomeBtn);
        fragment.getArguments().putBoolean(CouponFragment.EXTRA_TAKING, taking);
        return fragment;
    }

    /** Factories of the targets: pages go into the main screen's container. */
    public static final class MenuTypes {

        /**
         * Private, so the class serves only as a holder of static factories.
         */
        private MenuTypes() {
        }

        public static NotifyAction salePageCategory(int categoryId, ShopType shopType, DisplayMode mode, SortOrder order) {
            // The category page is shown inside the main screen, not on its own screen.
            return DeepLinkResolver.wrapFragment(ShopCategoryFragment.newInstance(categoryId, shopType, mode, order));
        }

        public static NotifyAction salePage(int salePageId, int categoryId, ShopType shopType, String keyword) {
            Bundle extras = new Bundle();
            extras.putInt(SalePageActivity.EXTRA_SALE_PAGE_ID, salePageId);
            extras.putInt(SalePageActivity.EXTRA_CATEGORY_ID, categoryId);
            extras.putSerializable(SalePageActivity.EXTRA_CATEGORY_TYPE, shopType);
            extras.putString(SalePageActivity.EXTRA_KEYWORD, keyword);
            // The sale page is its own activity, opened with the forward slide animations. The
            // category type travels as a Serializable.
            ActivityTarget target = new ActivityTarget();
            target.enterAnim = R.anim.activity_next_come_in;
            target.exitAnim = R.anim.activity_current_go_out;
            target.activityClass = SalePageActivity.class;
            target.extras = extras;
            return target;
        }

        public static NotifyAction coupon(int couponId, boolean loadHomeBtn, boolean taking) {
            CouponFragment fragment = CouponFragment.newInstance(couponId);
            fragment.getArguments().putBoolean(EXTRA_LOAD_HOME_BTN, loadHomeBtn);
            fragment.getArguments().putBoolean(CouponFragment.EXTRA_TAKING, taking);
            // Same arguments as eCouponFragment, minus the e-coupon flag.
            return DeepLinkResolver.wrapFragment(fragment);
        }

        /** The coupon tabs (all and mine). */
        public static NotifyAction couponList() {
            return pageOf(CouponTabFragment.class, new Bundle());
        }

        public static NotifyAction ecoupon(int tab, boolean loadHomeBtn) {
            return DeepLinkResolver.wrapFragment(EcouponTabFragment.newInstance(tab, loadHomeBtn));
        }

        public static NotifyAction eCouponDetail(int eCouponId, boolean loadHomeBtn) {
            // Taking is always false on this route.
            return DeepLinkResolver.wrapFragment(eCouponFragment(eCouponId, loadHomeBtn, false));
        }

        /** An article, video or album (contentName in lower case) with the module's title. */
        public static NotifyAction contentDetail(String contentName, int contentId, String title) {
            return DeepLinkResolver.wrapFragment(MainActivityContentFragment.newInstance(contentName, contentId, title));
        }

        /** The list of a module (Article, Video or Album) of the shop. */
        public static NotifyAction infoModule(int shopId, ContentType type, boolean loadHomeBtn, String title) {
            MainActivityContentFragment fragment = MainActivityContentFragment.newInstance(
                    type.name().toLowerCase(), 0, title);
            fragment.getArguments().putInt(MainActivityContentFragment.EXTRA_SHOP_ID, shopId);
            fragment.getArguments().putBoolean(EXTRA_LOAD_HOME_BTN, loadHomeBtn);
            return DeepLinkResolver.wrapFragment(fragment);
        }

        /** The page of the fragment class with the arguments, in the main screen. */
        public static NotifyAction pageOf(Class<? extends Fragment> fragmentClass, Bundle arguments) {
            // Unlike page, this shows the fragment inside the main screen rather than on its own
            // screen.
            return named(fragmentClass.getName(), arguments);
        }

        /**
         * The page of the fragment class name with the arguments, opened on its own screen
         * (RedirectActivity), as the signed-out links open their pages. No caller sets the flag.
         * Without a class name (the signed-out coupon tab "mine") it opens the login screen.
         */
        public static NotifyAction page(String fragmentClassName, Bundle arguments, boolean flag) {
            RedirectTarget target = new RedirectTarget();
            target.redirectClass = RedirectActivity.class;
            target.action = ActivityTarget.CONTENT_REDIRECT;
            target.enterAnim = R.anim.activity_next_come_in;
            target.exitAnim = R.anim.activity_current_go_out;
            try {
                // A class name that cannot be loaded becomes an IllegalArgumentException, so a bad
                // name fails when the target is built, not when it runs.
                target.targetClass = fragmentClassName == null ? LoginRegFragment.class : ReflectionHelper.ClassLookup.forName(fragmentClassName);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            // The bundle is stored as given, so a null arguments bundle stays null.
            target.extras = arguments;
            return target;
        }

        public static NotifyAction tradesOrderList() {
            return pageOf(TradesOrderListFragment.class, new Bundle());
        }

        public static NotifyAction questionList() {
            return pageOf(QuestionListFragment.class, new Bundle());
        }

        /** The main screen. */
        public static NotifyAction home() {
            // No animations or extras are set, unlike the other activity targets here.
            ActivityTarget target = new ActivityTarget();
            target.activityClass = MainActivity.class;
            return target;
        }

        /** Opens the main screen from the activity (the referee wizard's end). */
        public static void openHome(FragmentActivity activity) {
            home().execute(activity);
        }

        /** The pictures (urls, mode 1) to swipe through from the one at position, on their own screen. */
        public static void openImageViewer(FragmentActivity activity, int mode, ArrayList<String> urls,
                int position, Bundle extras) {
            // ImageViewerFragment.createArgs packs the urls and the starting position into the
            // page's arguments.
            page(ImageViewerFragment.class.getName(), ImageViewerFragment.createArgs(urls, position), false)
                    .execute(activity);
        }

        public static NotifyAction activity(int activityId) {
            Bundle extras = new Bundle();
            // The id goes under the plain key activityId rather than under an EXTRA constant.
            extras.putInt("activityId", activityId);
            ActivityTarget target = new ActivityTarget();
            target.enterAnim = R.anim.activity_next_come_in;
            target.exitAnim = R.anim.activity_current_go_out;
            target.activityClass = ActivityDetailFragment.class;
            target.extras = extras;
            return target;
        }

        /** The shop's weekly ranking under the title. */
        public static NotifyAction rankingPage(String title) {
            Bundle extras = new Bundle();
            extras.putString(WeeklyRankingFragment.EXTRA_PERIOD, ShopRankingFragment.Period.weekly.toString());
            extras.putInt(WeeklyRankingFragment.EXTRA_SHOP_ID, ApiConfig.getConfig().shopId);
            // The ranking asks for the top 20, and the shop id always comes from the config, not
            // from the caller.
            extras.putInt(WeeklyRankingFragment.EXTRA_RANK_COUNT, 20);
            extras.putString(WeeklyRankingFragment.EXTRA_TITLE, title);
            return DeepLinkResolver.wrapFragment(WeeklyRankingFragment.newInstance(extras));
        }

        /** The store list of the brand: ShopListFragment or LbsListFragment by the build flag. */
        public static NotifyAction shopDetail(int brandId) {
            try {
                // The choice comes from a static boolean field read by reflection: true picks
                // ShopListFragment, false picks LbsListFragment. A missing class or field ends in
                // an IllegalStateException.
                if (ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null)) {
                    return DeepLinkResolver.wrapFragment(ShopListFragment.newInstance(brandId));
                }
                return DeepLinkResolver.wrapFragment(LbsListFragment.newInstance(brandId));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public static NotifyAction promotion(int promotionId, boolean loadHomeBtn) {
            PromotionDetailFragment fragment = new PromotionDetailFragment();
            fragment.setArguments(PromotionDetailFragment.createArgs(promotionId, loadHomeBtn));
            return DeepLinkResolver.wrapFragment(fragment);
        }

        public static NotifyAction rewardPoint(int tab, int activityId) {
            Bundle arguments = new Bundle();
            arguments.putInt(RewardPointContainerFragment.EXTRA_TAB, tab);
            arguments.putInt(RewardPointContainerFragment.EXTRA_ACTIVITY_ID, activityId);
            return pageOf(RewardPointContainerFragment.class, arguments);
        }

        /** The sale-page search results of the keyword. */
        public static NotifyAction search(String keyword, int categoryId, ShopType shopType,
                                          DisplayMode mode, SortOrder order, int shopId) {
            SalePageListMainFragment fragment = SalePageListMainFragment.newInstance(keyword, shopType, shopId);
            // The keyword, shop type and shop id go through newInstance; category, display mode
            // and sort order are added to its arguments afterwards.
            fragment.getArguments().putInt("com.torlanix.extra.categoryId", categoryId);
            fragment.getArguments().putSerializable("com.torlanix.extra.listMode", mode);
            fragment.getArguments().putSerializable("com.torlanix.extra.orderBy", order);
            return DeepLinkResolver.wrapFragment(fragment);
        }

        /** The referee setting asks for a sign-in: the referee wizard when signed in, else the member zone. */
        public static void showLoginMenu(Activity activity, boolean employeeColumnVisible) {
            // A stored auth cookie counts as signed in.
            if (AuthPreferences.getInstance(activity).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                showGuestMenu(activity, employeeColumnVisible);
            } else {
                // The activity must be a FragmentActivity for this cast, as in showGuestMenu.
                pageOf(MemberZoneFragment.class, new Bundle()).execute((FragmentActivity) activity);
            }
        }

        /** The referee wizard with the stored store, and the referee's name when its column shows. */
        public static void showGuestMenu(Activity activity, boolean employeeColumnVisible) {
            SharedPreferences prefs = PrefsProvider.getPrefs(activity).prefs;
            Bundle arguments = new Bundle();
            // A store that was never saved gives an empty string, not null.
            arguments.putString(WizardDialogFragment.EXTRA_STORE, prefs.getString("newrefereeStore", ""));
            if (employeeColumnVisible) {
                // The name is left out entirely when the column is hidden, rather than sent empty.
                arguments.putString(WizardDialogFragment.EXTRA_NAME, prefs.getString("newrefereeName", ""));
            }
            page(WizardDialogFragment.class.getName(), arguments, false).execute((FragmentActivity) activity);
        }

        /** The member zone's own toolbar items. */
        public static void showMemberZoneMenu(Activity activity) {
            // This only asks the activity to rebuild its options menu; the items themselves come
            // from its menu callbacks.
            activity.invalidateOptionsMenu();
        }

        // a page by class name, for the screens of other parts of the app
        private static FragmentTarget named(String fragmentClassName, Bundle arguments) {
            // Instantiated with the application as its context, so callers need no context of
            // their own. The bundle becomes the fragment's arguments.
            return DeepLinkResolver.wrapFragment(
                    Fragment.instantiate(MainApplication.getInstance(), fragmentClassName, arguments));
        }
    }

    /** A plain click on the view opens its context menu too. */
    void openContextMenuOnClick(View view) {
        view.setOnClickListener(new ContextMenuClickListener(this));
    }

    /** A dialog button that only closes the dialog. */
    DialogInterface.OnClickListener dismissButton() {
        return new DialogDismissListener(this);
    }
}
