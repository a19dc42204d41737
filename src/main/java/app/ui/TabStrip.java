/*
 * Builds a horizontal row from a ViewPager's adapter: setViewPager makes one equal-width title per
 * page and links a tap on each title to its page. A page-change listener keeps the selected flag
 * in step with the pager. The pager must already have its adapter when setViewPager runs.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the view pager's page titles: a tap shows the page, the shown page's title is selected. */
public class TabStrip extends LinearLayout {

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears earlier titles so that a second call rebuilds the row rather than appending to
        // it.
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Copied to a final local so that each click listener captures its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // A color state list, so the text color can follow the selected flag that select sets.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_strip_text));
            // Padding is in pixels.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row evenly among the titles.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Marks the current page at once, because the listener fires only on later page changes.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Exactly one child is selected when position is in range; a position out of range clears them
     * all.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
