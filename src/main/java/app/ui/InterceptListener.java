/*
 * Callback interface that receives the tapped header view together with the raw MotionEvent.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

/** Hears taps on a sticky list's header rows. */
public interface InterceptListener {

    void onStickyTapped(View header, MotionEvent event);
}
