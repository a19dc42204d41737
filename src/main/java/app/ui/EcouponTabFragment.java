/*
 * newInstance stores the starting tab and whether to show the home button in the arguments, under
 * EXTRA_TAB and MenuProvider.EXTRA_LOAD_HOME_BTN.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The e-coupon tabs: all (0) and mine (1). */
public class EcouponTabFragment extends Fragment {
    static final String EXTRA_TAB = "ecoupontabFragment.tab.key";

    public static EcouponTabFragment newInstance(int tab, boolean loadHomeBtn) {
        Bundle arguments = new Bundle();
        // The tab index is stored as given; no range check is made here.
        arguments.putInt(EXTRA_TAB, tab);
        arguments.putBoolean(MenuProvider.EXTRA_LOAD_HOME_BTN, loadHomeBtn);
        EcouponTabFragment fragment = new EcouponTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
