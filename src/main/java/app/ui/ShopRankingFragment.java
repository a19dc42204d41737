/*
 * Creates the ranking fragment with its tab index and whether to load the home button, the latter
 * under MenuProvider.EXTRA_LOAD_HOME_BTN; the home tabs pass tab 0 and false.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The own shop's sale-page ranking, on its tab. */
public class ShopRankingFragment extends Fragment {
    static final String EXTRA_TAB = "com.torlanix.ranking.extra.tab";

    public enum Period {
        weekly
    }

    public static ShopRankingFragment newInstance(int tab, boolean loadHomeBtn) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TAB, tab);
        arguments.putBoolean(MenuProvider.EXTRA_LOAD_HOME_BTN, loadHomeBtn);
        ShopRankingFragment fragment = new ShopRankingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
