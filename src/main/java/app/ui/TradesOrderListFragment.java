package app.ui;

import android.support.v4.app.Fragment;

/** The member's orders. */
public class TradesOrderListFragment extends Fragment {
}
