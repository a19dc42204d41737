/*
 * Inflates the bar, wiring its close button to FragmentFinishClickListener and its home button to
 * a ViewClickListener built with this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bar of a sale-page list shown on its own screen: close leaves the screen, home opens the
 * main screen.
 */
public class SalePageListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_page_list_bar, container, false);
        view.findViewById(R.id.sale_page_list_close).setOnClickListener(new FragmentFinishClickListener(this));
        view.findViewById(R.id.sale_page_list_home).setOnClickListener(new ViewClickListener(this));
        return view;
    }

    /**
     * Static and package-visible so that code holding the fragment can call it. It runs the
     * MenuProvider home action on the fragment's activity.
     */
    static void onViewClick(SalePageListFragment fragment) {
        MenuProvider.MenuTypes.home().execute(fragment.getActivity());
    }
}
