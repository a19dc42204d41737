/*
 * Shows the shop's fan-page posts in a list. On view creation it sends request 1604 with the shop
 * id, and onRequestFinished rebuilds the adapter's items from the returned posts. Card taps arrive
 * as FanPageItemEvent on the event bus, which the fragment listens to only between onStart and
 * onStop. A tap opens the post's link in whatever activity handles a view intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s000878.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The shop's fan page: its posts (1604) as FeedItemAdapter cards; a tapped card opens its post's
 * link. With the argument bundle.ismodifytitle the screen's title becomes the fan page's.
 */
public class FacebookPageFragment extends BaseFragment {
    /**
     * Made with the fragment, so a recreated view gets the same adapter and keeps its items until
     * the next result replaces them.
     */
    final FeedItemAdapter adapter = new FeedItemAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_facebook_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        Request request = new Request(1604);
        // This key must match the one FanPagePostOperation reads for its shopId parameter.
        request.put("com.torlanix.extra.shopId", "878");
        sendRequest(request);
        if (getArguments() != null && getArguments().getBoolean("bundle.ismodifytitle")) {
            FragmentHelper.setTitle(getString(R.string.fan_page_title), context);
        }
        return list;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        // Read under the same key that FanPagePostOperation stores its parsed list under.
        ArrayList<FBData> posts = resultData.getParcelableArrayList("com.torlanix.extra.fanPagePosts");
        // Clearing first makes each result replace the shown posts instead of adding to them.
        adapter.items.clear();
        for (FBData post : posts) {
            adapter.items.add(new FeedItem(post));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, as the onEventMainThread name asks. Posts with no
     * link are ignored.
     */
    public void onEventMainThread(FanPageItemEvent event) {
        if (event.type == FanPageItemEvent.TYPE_CLICK && event.data.getLink() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.data.getLink())));
        }
    }
}
