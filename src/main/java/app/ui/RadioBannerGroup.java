package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** The list-mode buttons above the search results, one child per list mode. */
public class RadioBannerGroup extends RadioGroup {

    public RadioBannerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioBannerOnClickListener(RadioBannerOnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
