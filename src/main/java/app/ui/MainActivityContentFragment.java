/*
 * Holds the argument keys of the content page and a factory that packs name, id and title into
 * them. The shop id key is filled separately by MenuProvider.MenuTypes.infoModule for a module's
 * list.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** An article, video or album of the shop's info modules, or a module's list (by shop id). */
public class MainActivityContentFragment extends Fragment {
    static final String EXTRA_CONTENT_NAME = "com.torlanix.extra.contentName";
    static final String EXTRA_CONTENT_ID = "com.torlanix.extra.contentId";
    static final String EXTRA_TITLE = "com.torlanix.extra.title";
    static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";

    /**
     * infoModule passes content id 0 for a module's list rather than a single item, for example
     * ("article", 0, title) plus a shop id.
     */
    public static MainActivityContentFragment newInstance(String contentName, int contentId, String title) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT_NAME, contentName);
        arguments.putInt(EXTRA_CONTENT_ID, contentId);
        arguments.putString(EXTRA_TITLE, title);
        MainActivityContentFragment fragment = new MainActivityContentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
