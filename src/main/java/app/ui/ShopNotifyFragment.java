/*
 * Lists the shop's notification messages beneath a header that shows the shop introduction text.
 * On each resume it requests the introduction and the message count. The count reply triggers a
 * list request capped at maxNotifyCount, and the list reply fills the adapter. The introduction
 * and list replies each set a flag, and updateHeader places the header only once both flags are
 * set. The menu's info item also shows a dialog of app, device and configuration details when
 * debugInfoEnabled is set.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s000878.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ShopNotifyFragment
    extends BaseListFragment
    implements AdapterView.OnItemClickListener
{
    /**
     * Holds the messages shown in the list; onRequestFinished replaces its contents and
     * updateHeader checks its count.
     */
    private NotifyMessageAdapter adapter;
    private ProgressBar          progressBar;
    private TextView             headerText;
    private ImageView            emptyIcon;
    /**
     * updateHeader attaches this either over the root view or as a list header, depending on what
     * was loaded.
     */
    private View                 headerView;
    // 最多取多少筆 message
    private int                  maxNotifyCount      = 30;
    // 是否已取得 message 列表
    private boolean              messagesLoaded      = false;
    // 是否已取得商店介紹
    private boolean              introLoaded         = false;

    /* Menu 區 */
    /** true: 點擊 menu 時顯示應用程式與裝置資訊 */
    boolean                      debugInfoEnabled;

    DataRequester                dataRequester;

    /**
     * Supplies the preferences that hold the ad-tracking id and its timestamp for the device-info
     * dialog.
     */
    private AdTrackingStore      adTrackingStore;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Builds the adapter and helpers once per fragment instance. setHasOptionsMenu is needed
        // for onCreateOptionsMenu and onOptionsItemSelected to be called.
        super.onCreate(savedInstanceState);
        this.dataRequester = new DataRequester();
        this.adapter = new NotifyMessageAdapter(getActivity());
        this.adTrackingStore = new AdTrackingStore(getActivity());
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_shop_notify,
            container, false);
        progressBar = (ProgressBar) rootView
            .findViewById(R.id.shopNotifyFragmentProgressBar);

        // Inflated with a null parent, so it stays detached until updateHeader places it.
        headerView = inflater.inflate(R.layout.listview_header, null);
        headerText = (TextView) headerView
            .findViewById(R.id.listViewHeaderTextView);
        emptyIcon = (ImageView) headerView
            .findViewById(R.id.listViewHeaderEmptyIcon);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before any header exists; updateHeader later detaches and reattaches
        // it when it adds the header.
        this.setListAdapter(adapter);
        this.getListView().setOnItemClickListener(this);
        // The toast uses the inherited context field and is skipped when the fragment is not
        // attached.
        if (isAdded()) {
            FragmentHelper.showToast(context
                .getString(R.string.click_msg_for_detail), context);
        }
    }

    @Override
    public void onResume()
    {
        // Both flags are reset, so the header is rebuilt only after this round's replies arrive.
        // The progress bar stays visible until the list reply hides it.
        super.onResume();

        // 商店介紹
        Request request = new Request(1101);
        // The shop id comes from the shared ApiConfig instance and is sent as a decimal string, as
        // in each request here.
        request.put("com.torlanix.extra.shopId", Integer.toString(ApiConfig.instance.shopId));
        request.setMemoryCacheEnabled(true);
        sendRequest(request);

        introLoaded = false;
        messagesLoaded = false;
        // 訊息數量
        request = new Request(707);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId",
            Integer.toString(ApiConfig.instance.shopId));
        sendRequest(request);

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onStart() {
    	// Reports the screen view each time the fragment starts and dispatches queued tracking
    	// events at once.
    	super.onStart();
    	
    	AnalyticsTracker.trackScreen("訊息通知與公告");
        AnalyticsTracker.dispatch();
    }

    // <editor-fold defaultstate="collapsed" desc = "Menu methods">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Hides the two inherited menu items from menuHolder before adding this screen's own menu.
        this.menuHolder.primaryItem.setVisible(false);
        this.menuHolder.secondaryItem.setVisible(false);
        menuInflater.inflate(R.menu.shop_notify, menu);

        MenuItem titleItem = menu
            .findItem(R.id.shop_notify_info);
        // Without the info item there is no icon to attach the long-press listener to, so the
        // method stops here.
        if (titleItem == null) {
            return;
        }

        // The listener receives this fragment and the menu item. It is attached to the icon inside
        // the item's action view, which must exist.
        titleItem.getActionView().findViewById(R.id.middleshopicon)
            .setOnLongClickListener(new MenuLongClickListener(this, titleItem));
    }

    /**
     * The reflective reads inside can throw checked exceptions, so the whole switch sits in a try
     * whose catch rethrows them unchanged. Items other than the info item go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try {
        switch (item.getItemId()) {
            case R.id.shop_notify_info:
                // The report is built only when the flag is set. Either way the flag is then
                // cleared and the item counts as handled, so a second selection shows nothing
                // until debugInfoEnabled is set again.
                if (this.debugInfoEnabled) {
                    final PushNotificationConfig appConfig = MainApplication
                        .getAppConfig();
                    int shopId = appConfig.shopId;

                    // Version
                    String versionName = "";
                    // These defaults remain if the package lookup fails: versionName and
                    // packageName stay empty and versionCode stays -1.
                    int versionCode = -1;
                    String packageName = "";
                    try {
                        PackageInfo pinfo = this.getActivity()
                            .getPackageManager().getPackageInfo(
                                this.getActivity().getPackageName(), 0);
                        versionName = pinfo.versionName;
                        versionCode = pinfo.versionCode;
                        packageName = pinfo.packageName;
                    } catch (PackageManager.NameNotFoundException ex) {
                    }
                    String gitVer = getString(R.string.git_version);

                    // GUID
                    String deviceId = new DeviceIdProvider(this.getActivity()).getUdid();
                    String gcmToken = "";
                    SharedPreferences prefs = this.getActivity()
                        .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
                    // A missing GUID shows as an empty string.
                    String guid = prefs.getString("com.torlanix.app.guid", "");

                    // Google Analytics
                    String gaId = getString(R.string.app_tracker_id);
                    String gaIdGlobal = getString(R.string.global_tracker_id);

                    // GCM Token
                    boolean gcmRegister = prefs.contains("com.torlanix.gcm.token");
                    if (gcmRegister) {
                        gcmToken = prefs.getString("com.torlanix.gcm.token", "");
                    }

                    // FR Cookie
                    String frCookie = this.adTrackingStore.preferences
                        .getString("AdTrackingHelper.adtrackid", "");
                    String frCookieTimestamp = "";
                    // A value of -1 marks a timestamp that was never stored and leaves
                    // frCookieTimestamp empty. Any other value is taken as epoch milliseconds and
                    // formatted in the device locale and time zone, so 0 gives 1970/01/01 00:00 in
                    // UTC.
                    final long timeValue = this.adTrackingStore.preferences
                        .getLong("AdTrackingHelper.timekey", -1L);
                    if (timeValue != -1) {
                        Date date = new Date();
                        date.setTime(timeValue);
                        SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm", Locale.getDefault());
                        frCookieTimestamp = sdf.format(date);
                    }

                    // Configure
                    String apiDomain = "webapi.store.example";
                    String webDomain = "tw.store.example";
                    String cdnServer = appConfig.cdnHost;
                    String bmServer = appConfig.ecouponHost;
                    String bm = getString(R.string.m2ePushBM);
                    String facebookAppId = getString(R.string.facebook_app_id);
                    String facebookRefScheme = getString(R.string.facebook_ref_scheme);
                    String phpServer = "api2.store.example";

                    // Login Token
                    AuthPreferences rsCookie = AuthPreferences
                        .getInstance(getActivity());
                    // Both cookies default to null, which StringBuffer appends as the text null.
                    String uAuth = rsCookie.preferences
                        .getString("com.torlanix.cookie.uauth", null);
                    String auth = rsCookie.preferences
                        .getString("com.torlanix.cookie.auth", null);

                    StringBuffer msg = new StringBuffer();
                    msg.append("Shop Id: ").append(shopId).append("\n\n");
                    msg.append("Version Name: ").append(versionName)
                        .append("\n\n");
                    msg.append("Version Code: ").append(versionCode)
                        .append("\n\n");
                    msg.append("Version Git: ").append(gitVer).append("\n\n");
                    msg.append("GUID: ").append(guid).append("\n\n");
                    msg.append("GCM Token: ").append(gcmToken).append("\n\n");
                    msg.append("GCM update to server: ")
                        .append(gcmRegister).append("\n\n");
                    msg.append("FR Cookie: ").append(frCookie).append("\n\n");
                    msg.append("FR Cookie TimeStamp: ")
                        .append(frCookieTimestamp).append("\n\n");
                    msg.append("Package Name: ").append(packageName)
                        .append("\n\n");
                    msg.append("GA ID: ").append(gaId).append("\n\n");
                    msg.append("GA ID Global: ").append(gaIdGlobal)
                        .append("\n\n");
                    msg.append("API server: ").append(apiDomain).append("\n\n");
                    msg.append("Web Server: ").append(webDomain).append("\n\n");
                    msg.append("PHP Server: ").append(phpServer).append("\n\n");
                    msg.append("CDN Server: ").append(cdnServer)
                        .append("\n\n");
                    msg.append("Device Id: ").append(deviceId).append("\n\n");
                    msg.append("uAuth: ").append(uAuth).append("\n\n");
                    msg.append("Auth: ").append(auth).append("\n\n");
                    // Each feature line reports whether the reflectively read map contains the
                    // named key, not what that key holds.
                    msg.append("ECoupon: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("ECoupon"))
                        .append("\n\n");
                    msg.append("LBS: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("LBS"))
                        .append("\n\n");
                    // BrandIdentity instead reads a separate static boolean field of the same
                    // class.
                    msg.append("BrandIdentity: ")
                        .append(ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02cb").getBoolean(null))
                        .append("\n\n");
                    // The left and right link lines are always empty.
                    msg.append("Left Link: ").append("").append("\n\n");
                    msg.append("Right Link: ").append("").append("\n\n");
                    msg.append("Article: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("Article"))
                        .append("\n\n");
                    msg.append("Album: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("Album"))
                        .append("\n\n");
                    msg.append("Video: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("Video"))
                        .append("\n\n");
                    msg.append("FanPage: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("FacebookPage"))
                        .append("\n\n");
                    msg.append("LocationWizard: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("LocationWizard"))
                        .append("\n\n");
                    msg.append("LocationMember: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("LocationMember"))
                        .append("\n\n");
                    msg.append("Referee: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("Referee"))
                        .append("\n\n");
                    msg.append("Member: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("MemberModule"))
                        .append("\n\n");
                    msg.append("OfficialShopUrl: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("OfficialShopUrl"))
                        .append("\n\n");
                    msg.append("OfficialShopUrl Host: ");
                    // Unlike the line before it, this prints the stored value itself; a missing
                    // key prints as empty text.
                    Object officialShopUrl = ((Map) ReflectionHelper.ClassLookup
                        .find("o.\u02c9").getField("\u02bc").get(null))
                        .get("OfficialShopUrl");
                    msg.append(officialShopUrl == null ? "" : (String) officialShopUrl)
                        .append("\n\n");
                    msg.append("Smart WiFi: ")
                        .append(((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
                            .getField("\u02bc").get(null)).containsKey("SmartWifi"))
                        .append("\n\n");
                    msg.append("Facebook Ref Scheme:").append(facebookRefScheme)
                        .append("\n\n");
                    msg.append("FacebookAppID:").append(facebookAppId).append("\n\n");
                    msg.append("BM Server: ").append(bmServer)
                        .append("\n\n");
                    msg.append("BM: ").append(bm).append("\n\n");
                    msg.append("\n\n");

                    AppSession.showInfoDialog(getActivity(), "Device Info",
                        msg.toString(), true, getActivity());
                }
                this.debugInfoEnabled = false;
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc = "Request method">
    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Only replies to requests this fragment still has pending are handled. Each request is
        // removed on arrival, so a second reply for the same request is ignored.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        } else {
            return;
        }

        switch (request.getRequestType()) {
            // 商店介紹
            case 1101:
            {
                // Sets the header text from the introduction, or null when that entity is missing,
                // which TextView shows as empty text and updateHeader treats as empty.
                ShopIntroduction info = (ShopIntroduction) resultData
                    .getParcelable("com.torlanix.extra.shopIntroduction");
                headerText
                    .setText(info.ShopIntroduceEntity_2 == null ? null : info.ShopIntroduceEntity_2.ShopNote);

                introLoaded = true;
                updateHeader();
                break;
            }

            // 訊息數量
            case 707:
            {
                int notifyCount = resultData
                    .getInt("com.torlanix.extra.notifyMessageCount");
                // maxNotifyCount caps each load. With a count of 12 the list request asks for
                // 12; with 50 it stays at 30.
                int maxCount = maxNotifyCount;
                if (notifyCount < maxNotifyCount) {
                    maxCount = notifyCount;
                }

                // 訊息列表
                Request req = new Request(706);
                req.setMemoryCacheEnabled(true);
                req.put("com.torlanix.extra.shopId",
                    Integer.toString(ApiConfig.instance.shopId));
                req.put("com.torlanix.extra.startIndex", Integer.toString(0));
                req.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
                sendRequest(req);
                break;
            }

            // 訊息列表
            case 706:
            {
                ArrayList<NotifyMessage> messageList = resultData
                    .getParcelableArrayList("com.torlanix.extra.notifyMessageList");
                // A null list keeps the old messages; the progress bar is hidden and the flag is
                // set either way.
                if (messageList != null) {
                    adapter.messages.clear();
                    adapter.messages.addAll(messageList);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);

                messagesLoaded = true;
                updateHeader();
                break;
            }
        }
    }

    /**
     * Runs after each of the two replies but acts only once both flags are set. The header is
     * first removed from both the root view and the list, so it never sits in two places. An empty
     * list or empty introduction puts the header over the root view, with the empty icon shown
     * only for an empty list; otherwise the header becomes a non-selectable first row.
     */
    private void updateHeader()
    {
        if (!introLoaded || !messagesLoaded) {
            return;
        }

        // With 0 messages and some introduction text, the header is overlaid with the icon. With 3
        // messages and no text, it is overlaid without the icon. With 3 messages and text, it
        // becomes a list row.
        boolean adapterIsEmpty = adapter.getCount() == 0;
        if (adapterIsEmpty || headerText.getText().toString().isEmpty()) {
            if (adapterIsEmpty) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            ((ViewGroup) getView()).removeView(headerView);
            this.getListView().removeHeaderView(headerView);
            // Plain ViewGroup layout params suit the root view, while the list branch needs
            // AbsListView params.
            ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layParams);
            ((ViewGroup) getView()).addView(headerView);
        } else {
            emptyIcon.setVisibility(View.GONE);
            ((ViewGroup) getView()).removeView(headerView);
            this.getListView().removeHeaderView(headerView);
            AbsListView.LayoutParams layParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layParams);
            // The adapter is detached first, because older ListView versions refuse to add a
            // header once an adapter is set. Reattaching it afterwards makes the list wrap it
            // together with the new header.
            this.setListAdapter(null);
            // Passing false makes the header non-selectable, so onItemClick only receives message
            // rows.
            this.getListView().addHeaderView(headerView, null, false);
            this.setListAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        // Records the click with the message content, then asks the component provider reached
        // through the application object for an action. The application must implement
        // ComponentProvider, or the cast throws.
        NotifyMessage msg = (NotifyMessage) parent
            .getItemAtPosition(position);
        // 訊息推播點擊
        AnalyticsTracker.trackEvent(
            "訊息推播",
            "push_click",
            msg.Content);

        NotifyAction action = ((ComponentProvider) getActivity().getApplication())
            .getComponentProvider().resolveNotification(msg);
        // Messages that resolve to no action end here, after the click has been tracked.
        if (action == null) {
            return;
        }

        // Popup actions are made to show their popup before running; every other action runs as
        // resolved.
        if (action instanceof ShowPopupAction) {
            ShowPopupAction showPopupAction = (ShowPopupAction) action;
            showPopupAction.showPopup = true;
            showPopupAction.execute(getActivity());
        } else {
            action.execute(getActivity());
        }
    }

    // </editor-fold>

    // Lets the checked exceptions of the reflective lookups pass through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
