/*
 * Spreads one click listener over its children and reuses it for programmatic checks. The listener
 * is attached only to the children present when it is set, so children added later get none.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/** The list-mode buttons above the search results, one child per list mode. */
public class RadioBannerGroup extends RadioGroup {
    private RadioBannerOnClickListener listener;

    public RadioBannerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioBannerOnClickListener(RadioBannerOnClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    /** Checking a mode's button applies that mode, as a tap on it does. */
    @Override
    public void check(int id) {
        // super.check runs first so the group's checked state is already updated when the listener
        // runs.
        super.check(id);
        View button = findViewById(id);
        // The listener is called only when one is set and the id names a view in this group's
        // tree. check(-1), which clears the selection, finds no view and calls nothing.
        if (listener != null && button != null) {
            listener.onClick(button);
        }
    }
}
