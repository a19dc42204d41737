/*
 * Carries a fan-page post and what happened to it over the event bus to subscribers such as
 * FacebookPageFragment.
 */
package app.ui;

import com.torlanix.data.model.fanpage.FBData;

/** Something happened to a fan-page post row (a tap: TYPE_CLICK). */
public final class FanPageItemEvent {
    public static final int TYPE_CLICK = 0;

    public final FBData data;
    public final int type;

    public FanPageItemEvent(FBData data, int type) {
        this.data = data;
        this.type = type;
    }
}
