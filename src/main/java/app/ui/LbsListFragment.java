/*
 * A fragment whose newInstance stores the brand id in its arguments, where the value survives the
 * framework recreating the fragment through its default constructor.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The store list of builds without ShopListFragment (the build flag ˏ false), for a brand. */
public class LbsListFragment extends Fragment {

    public static LbsListFragment newInstance(int brandId) {
        LbsListFragment fragment = new LbsListFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.o2oshop.lbslist.BrandId", brandId);
        fragment.setArguments(args);
        return fragment;
    }
}
