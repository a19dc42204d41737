/*
 * Scroll listener that moves the tab bar by each scroll step, clamped between fully shown and
 * fully hidden.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/** Slides the tab bar away while the list scrolls down and back while it scrolls up. */
public final class TabBarScrollHelper extends RecyclerView.OnScrollListener {
    private final LinearLayout tabBar;
    private final int barHeight;

    public TabBarScrollHelper(LinearLayout tabBar, int barHeight) {
        this.tabBar = tabBar;
        this.barHeight = barHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With barHeight 100, a bar at 0 and dy 30 goes to -30, a further dy 90 clamps it at -100,
        // and a dy of -40 then brings it to -60.
        float y = Math.max(-barHeight, Math.min(0, tabBar.getTranslationY() - dy));
        tabBar.setTranslationY(y);
    }
}
