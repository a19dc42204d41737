/*
 * Shows recommended info modules for shop 878 in a RecyclerView, with an empty view when the
 * returned list is empty. onCreateView sends request type 1603. onRequestFinished turns the
 * parcelled recommendation into adapter items once the matching pending request comes back. The
 * page title is read reflectively from a static map, with a fixed fallback, and the same title is
 * passed on when an InfoModuleDetailEvent opens a content detail page. Events reach this fragment
 * only between onStart and onStop, where it registers on and unregisters from the default
 * EventBus.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.event.newsidebarevent.InfoModuleDetailEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoModuleFragment extends BaseFragment{
    private RecyclerView recyclerView;
    /**
     * Assigned in onCreateView and then used by onActivityCreated and onRequestFinished, so it
     * stays null until the view has been inflated.
     */
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_module, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_info_module_rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Type 1603 is the recommendation request handled in onRequestFinished; the shop id is
        // sent as the string "878", and memory caching is enabled on the request.
        Request request = new Request(1603);
        request.put("com.torlanix.extra.shopId", "878");
        request.setMemoryCacheEnabled(true);

        sendRequest(request);

        this.emptyView = view.findViewById(R.id.layout_empty_view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Only a fragment with no parent fragment refreshes the menu, passing false for both
        // flags; a nested instance leaves the menu untouched.
        if(this.getParentFragment() == null)
        {
            new MenuHolder(menu).refresh(false, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        try
        {
            super.onActivityCreated(savedInstanceState);

            String titleText;
            // A nested instance sets no title, so only a top-level instance changes the screen
            // title.
            if(this.getParentFragment() == null)
            {
                titleText = getInfoModuleTitle();

                // The title is applied only while the fragment is still attached to its activity.
                if (this.isAdded())
                    FragmentHelper.setTitle(titleText, this.context);
            }

            // set emptyview
            final ImageView iv = (ImageView) this.emptyView.findViewById(R.id.empty_imageview);
            iv.setImageResource(R.drawable.ginfo_nodata);
            final TextView emptyTextView = (TextView) this.emptyView.findViewById(R.id.empty_textview);
            emptyTextView.setText("目前暫時沒有內容");
        }
        catch (Throwable undeclared)
        {
            // Checked reflection exceptions from getInfoModuleTitle are rethrown unchanged rather
            // than wrapped; the RuntimeException return type only lets this be written as a throw
            // statement.
            throw InfoModuleFragment.<RuntimeException>rethrow(undeclared);
        }
    }

    // Page titles are read reflectively from a static map keyed by page type name
    private static String getInfoModuleTitle() throws IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        String pageTitleKey = PageTypeHolder.PageType.InfoModule.name();
        String pageTitle = (String) ((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bb").get(null)).get(pageTitleKey);
        // A missing map entry becomes an empty string, so the equality check below never sees
        // null.
        pageTitle = pageTitle == null ? "" : pageTitle;
        // When the map has no entry or an empty one for the InfoModule key, the result is the
        // fixed text "主題推薦"; otherwise the value from the map is returned.
        if (pageTitle.equals("")){
            pageTitle = "主題推薦";
        } else {
            pageTitleKey = PageTypeHolder.PageType.InfoModule.name();
            pageTitle = (String) ((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bb").get(null)).get(pageTitleKey);
            pageTitle = pageTitle == null ? "" : pageTitle;
        }
        return pageTitle;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Ignores results for requests this fragment did not send or has already handled, and
        // removes handled ones so each result is processed at most once.
        if (!pendingRequests.contains(request)) {
            return;
        }

        pendingRequests.remove(request);


        int requestType = request.getRequestType();
        switch (requestType){
            case 1603:
                InfoModuleRecommandation infoModuleRecommandation = resultData.getParcelable("com.torlanix.extra.infomodule.recommandation");

                List<InfoModuleData> data = infoModuleRecommandation.getData();
                List<InfoModuleItem.InfoModuleDataItem> itemList = null;
                // A null data list leaves itemList null, so the views below are left exactly as
                // they were.
                if (data != null){
                    itemList = new ArrayList<>();
                    for (InfoModuleData datum : data) {
                        itemList.add(new InfoModuleItem.InfoModuleDataItem(datum));
                    }
                }

                if (itemList != null) {
                    // For an empty list the empty view is shown and the RecyclerView is hidden;
                    // for one or more items it is the other way round.
                    this.emptyView.setVisibility(itemList.size() > 0 ? View.GONE : View.VISIBLE);
                    this.recyclerView.setVisibility(itemList.size() > 0 ? View.VISIBLE : View.GONE);

                    // A new adapter is built on every result, replacing any earlier one rather
                    // than adding to it.
                    InfoModuleAdapter adapter = new InfoModuleAdapter();
                    adapter.items.addAll(itemList);
                    adapter.notifyDataSetChanged();

                    this.recyclerView.setAdapter(adapter);
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start records one screen view under the same fixed name that serves as the fallback
        // title.
        AnalyticsTracker.trackScreen("主題推薦");
        AnalyticsTracker.dispatch();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(InfoModuleDetailEvent event) throws IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        FragmentActivity activity = getActivity();
        String moduleTitle = getInfoModuleTitle();
        // Uses the current title, resolved the same way as the screen title, as the title of the
        // detail page for the event's data type and content id.
        MenuProvider.MenuTypes.contentDetail(event.getInfoModuleDataType(), event.getContentId(), moduleTitle).execute(activity);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
