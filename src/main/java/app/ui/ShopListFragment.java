/*
 * Lists the shops of one shop id. loadShopList builds a fresh adapter and distance comparator from
 * the last known location and requests the list, using a fixed coordinate when no location is
 * known. onRequestFinished fills the adapter, sorting by distance unless the server reports it
 * sorted already. A shared LocationHelper follows the fragment lifecycle and calls back through a
 * listener that exists only while a view does. Tapping an item opens a shop screen chosen by a
 * reflected flag, and static helpers open a map of the listed shops, the location settings, or a
 * one-time reload snackbar.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.data.model.o2o.LocationListItem;
import com.torlanix.data.model.o2o.LocationListRoot;

import java.util.ArrayList;
import java.util.Collections;

public class ShopListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ShopListFragment.class.getCanonicalName();
    private int shopId;
    LocationHelper locationHelper;
    Activity activity;
    LocationListAdapter adapter;
    private LinearLayout listContainer;
    private ProgressBar loadingBar;
    /**
     * True until the reload snackbar has been shown once.
     */
    boolean locationPrompt = true;

    static void openLocationSettings(ShopListFragment fragment) {
        // The action string opens the system location-source settings screen.
        fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    // Shown once, when location services are on
    static void showLocationSnackbar(ShopListFragment fragment) {
        if (fragment.isLocationEnabled() && fragment.locationPrompt) {
            fragment.locationPrompt = false;
            // LENGTH_INDEFINITE keeps the bar until it is dismissed or acted on; getView must be
            // non-null, so this works only while the view exists.
            Snackbar.make(fragment.getView(), fragment.getString(R.string.shop_list_location_reload), Snackbar.LENGTH_INDEFINITE)
                    .setAction(fragment.getString(R.string.ok), new SnackbarActionListener(fragment)).show();
        }
    }

    static void openShopMap(ShopListFragment fragment) {
        // Does nothing until the list has items.
        if (fragment.adapter != null && fragment.adapter.getCount() != 0) {
            // With location off, the dialog cannot be cancelled, so the user must pick its
            // settings or ignore button, and the map is not opened.
            if (!fragment.isLocationEnabled()) {
                new AlertDialog.Builder(fragment.activity).setTitle("\u5b9a\u4f4d\u670d\u52d9\u958b\u95dc")
                        .setMessage("\u60a8\u76ee\u524d\u6c92\u6709\u958b\u555f\u5b9a\u4f4d\u670d\u52d9\uff0c\u90e8\u4efd\u529f\u80fd\u53ef\u80fd\u7121\u6cd5\u4f7f\u7528\uff0c\u662f\u5426\u8981\u958b\u555f\u670d\u52d9")
                        .setPositiveButton("\u7acb\u5373\u555f\u7528", new LocationSettingsClickListener(fragment))
                        .setNegativeButton("\u5ffd\u7565", new LocationIgnoreClickListener(fragment))
                        .setCancelable(false)
                        .show();
                return;
            }
            // 0 is the Play Services success code; without the services the map is skipped with no
            // message. The adapter's location is null when none was known at load time.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(fragment.activity) == 0) {
                ShopMapHelper.Launcher.open(fragment.getActivity(), fragment.adapter.items,
                        ShopListConfig.Type.SHOP_TYPE_LIST.code, fragment.adapter.location);
            }
        }
    }

    /**
     * Stores the id under the key that onCreate reads back.
     */
    public static final ShopListFragment newInstance(int shopId) {
        ShopListFragment frag = new ShopListFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for system service lookups, dialogs and the adapter.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 878 when the argument is absent.
        shopId = getArguments().getInt("com.torlanix.o2oshop.shoplist.ShopId", 878);

        AppSession.obtain();
        locationHelper = LocationHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_o2oshoplist, null, false);
        listContainer = (LinearLayout) view.findViewById(R.id.fragment_o2oshoplist_container);
        listContainer.setOnClickListener(new ShopListClickListener(this));
        loadingBar = (ProgressBar) view.findViewById(R.id.fragment_o2oshoplist_loading);
        // Set with each view and cleared in onDestroyView, so the helper calls back only into a
        // fragment with a view.
        locationHelper.locationListener = new LocationChangeListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setOnItemClickListener(this);

        // emptyView comes from the base class and may be null, hence each check.
        if (emptyView != null) {
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.fragment_empty_view_image);
            imageView.setImageResource(R.drawable.a_img_error);
        }

        if (emptyView != null) {
            TextView textView = (TextView) emptyView.findViewById(R.id.fragment_empty_view_title);
            textView.setText(R.string.warning_no_shops);
        }

        if (emptyView != null) {
            TextView textView = (TextView) emptyView.findViewById(R.id.fragment_empty_view_description);
            textView.setText(R.string.warning_shop_not_open);
        }

        // Starts the first load; the title is set only when this fragment is not nested in a
        // parent.
        loadShopList();

        if (getArguments() != null) {
            if (getParentFragment() == null) {
                if (isAdded()) {
                    FragmentHelper.setTitle(context.getString(R.string.ga_page_shoplist), context);
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location updates start and stop with onStart and onStop and pause with onPause; release
        // in onDestroy ends this fragment's use of the shared helper.
        locationHelper.startUpdates();
        if (getParentFragment() == null) {
            AnalyticsTracker.trackScreen("\u9580\u5e02\u5217\u8868\u9801");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        locationHelper.resumeUpdates();
        // Refreshes the count label from the adapter on return to the screen.
        updateShopCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationHelper.pauseUpdates();
    }

    private void requestShopList() {
        if (adapter != null) {
            // Without a known location the request uses a fixed latitude and longitude; its result
            // arrives in onRequestFinished as type 1303.
            if (!locationHelper.hasLocation()) {
                sendRequest(AnalyticsTracker.createShopListRequest(shopId, 25.038141, 121.550246));
            } else {
                sendRequest(AnalyticsTracker.createShopListRequest(shopId, locationHelper.getLastLocation().getLatitude(), locationHelper.getLastLocation().getLongitude()));
            }
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.stopUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationHelper.locationListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.release();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The loading bar hides for every finished request, including ones not in pendingRequests.
        loadingBar.setVisibility(View.GONE);
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 1303:
                    LocationListRoot data = (LocationListRoot) resultData.getParcelable("com.torlanix.extra.dotnet.locationList");
                    ArrayList<LocationListItem> collection = data.getLocationListData().getLists();

                    // A null list leaves the views as they were; an empty one shows the empty view
                    // and hides the list.
                    if (collection != null) {

                        emptyView.setVisibility(collection.size() > 0 ? View.GONE : View.VISIBLE);
                        listContainer.setVisibility(collection.size() > 0 ? View.VISIBLE : View.GONE);

                        if (collection.size() > 0) {
                            if (adapter != null) {
                                // isStoreSort true keeps the server order; false sets
                                // sortByDistance and sorts the new items, so shops 3 km, 1 km and
                                // 2 km away come out as 1, 2, 3.
                                boolean sortFromServer = data.getLocationListData().isStoreSort();
                                adapter.sortByDistance = !sortFromServer;
                                // Old items are cleared first so a reload replaces the list rather
                                // than appending.
                                adapter.items.clear();
                                if (adapter.sortByDistance && adapter.comparator != null) {
                                    Collections.sort(collection, adapter.comparator);
                                }
                                adapter.items.addAll(collection);
                                adapter.notifyDataSetChanged();
                                updateShopCount();
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps on an empty list are ignored.
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }

            LocationListItem branch = (LocationListItem) adapter.getItem(position);
            FragmentActivity a = getActivity();
            Bundle extras = new Bundle();
            extras.putParcelable("o2oStore", branch);

            // Reads a static boolean field by reflection, since getBoolean(null) needs a static
            // field; true opens ShopActivity, false ShopWebActivity.
            boolean isFlagEnabled = ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null);

            Class<?> targetClass = isFlagEnabled ? ShopActivity.class : ShopWebActivity.class;

            // The redirect carries the tapped item under "o2oStore" and slides in from the right.
            ContentRedirect redirect = new ContentRedirect();
            redirect.targetClass = targetClass;
            redirect.action = "com.torlanix.CONTENT_REDIRECT";
            redirect.enterAnim = R.anim.slideinright;
            redirect.exitAnim = R.anim.slideoutleft;
            redirect.extras = extras;
            redirect.execute(a);
        } catch (Throwable thrown) {
            // Reflection throws checked exceptions that onItemClick cannot declare; sneakyThrow
            // passes them on without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    final boolean isLocationEnabled() {
        // Either the GPS or the network provider counts; this needs the activity saved in
        // onAttach.
        return ((LocationManager) activity.getSystemService(
                Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)
                || ((LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void updateShopCount() {
        int shopCount = 0;
        if (adapter != null) {
            shopCount = adapter.getCount();
            // With zero shops the label keeps its earlier text.
            if(0 < shopCount) {
                TextView v = (TextView)listContainer.findViewById(R.id.fragment_o2oshoplist_count);
                v.setText(getActivity().getString(R.string.shop_list_count_description, shopCount));
            }
        }
    }

    final void loadShopList() {
        loadingBar.setVisibility(View.VISIBLE);
        Location location = locationHelper.getLastLocation();

        AppSession.obtain();

        // Each load builds a new adapter, so items from an earlier load are dropped when
        // setListAdapter below swaps it in.
        adapter = new LocationListAdapter(activity);
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        // Distance origin is the last known location, else the fixed point of the request.
        DistanceComparator comparator = new DistanceComparator();
        if (location != null) {
            comparator.setOrigin(location.getLatitude(), location.getLongitude());
        }
        adapter.comparator = comparator;

        // Without a location, adapter.location stays null, and openShopMap passes it on as is.
        if(location != null) {
            adapter.location = location;
        }

        setListAdapter(adapter);

        requestShopList();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throw compiles without a throws clause for
        // checked types; the RuntimeException return type lets callers write throw sneakyThrow(t)
        // so the compiler sees the path end.
        throw (T) thrown;
    }

}
