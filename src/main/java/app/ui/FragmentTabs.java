/*
 * Backs a view pager with fragment tabs. Callers add TabInfo entries to TabsAdapter.tabs. The
 * adapter builds each page's fragment from its class name and arguments, and gives the pager each
 * tab's title.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Fragment pages shown as tabs. */
public final class FragmentTabs {

    private FragmentTabs() {
    }

    /** The pages of a view pager: each tab's fragment class, arguments and title. */
    public static class TabsAdapter extends FragmentPagerAdapter {
        /**
         * After this list changes, the pager must be told through notifyDataSetChanged, as with
         * any PagerAdapter.
         */
        public final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        private final Context context;

        public TabsAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tab = tabs.get(position);
            // The pager base class asks for a fragment only when none for that position is in the
            // manager yet, so later changes to a tab's arguments do not reach a page already made.
            // The named class needs a public no-argument constructor.
            return Fragment.instantiate(context, tab.clss.getName(), tab.args);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public static final class TabInfo {
            final Class<?> clss;
            final Bundle args;
            final String title;

            public TabInfo(Class<?> clss, Bundle args, String title) {
                this.clss = clss;
                this.args = args;
                this.title = title;
            }
        }
    }
}
