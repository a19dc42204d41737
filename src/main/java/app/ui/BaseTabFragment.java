/*
 * Builds a view pager with a tab strip over it from fragment_tab_pager. The pager is backed by a
 * TabsAdapter over the child fragment manager, and the fragment listens for its own page changes.
 * Subclasses fill the adapter and override whichever of the empty listener methods they need.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of tabs: the subclass adds its tabs to tabAdapter in onActivityCreated and attaches
 * tabLayout to viewPager; onPageSelected tells it the tab shown.
 */
public class BaseTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    protected FragmentTabs.TabsAdapter tabAdapter;
    protected TabStrip tabLayout;
    protected ViewPager viewPager;
    /** The standard items of the options menu, from onCreateOptionsMenu on. */
    protected MenuHolder menuProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and menuProvider stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_pager, container, false);
        tabLayout = (TabStrip) view.findViewById(R.id.tab_strip);
        viewPager = (ViewPager) view.findViewById(R.id.tab_pager);
        // A new adapter for each view, so the tabs are added once per view.
        tabAdapter = new FragmentTabs.TabsAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Registered once per created view; the fragment itself receives scroll, selection and
        // scroll-state events.
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuProvider = new MenuHolder(menu);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
