/*
 * Flips its children every 4 seconds when auto-flip is on, and on any fling. It watches every
 * touch through the intercept hook without taking it. At each touch-down it tells a parent
 * ViewPager not to intercept, so the whole gesture stays with the flipper.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * Shows its children one at a time; a sideways fling flips to the next or previous one, and an
 * auto-flippable one flips by itself. Inside a ViewPager it keeps the pager from taking the swipe.
 */
public class ImageFlipperLayout extends ViewFlipper {
    private ViewPager parentViewPager;
    private final GestureDetector gestures;

    public ImageFlipperLayout(Context context) {
        super(context);
        setFlipInterval(4000);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // A leftward fling has negative velocity and shows the next child. Any other
                // fling, including one with no sideways speed, shows the previous one.
                if (velocityX < 0) {
                    showNext();
                } else {
                    showPrevious();
                }
                return true;
            }
        });
    }

    public void setIsAutoFlippable(boolean autoFlippable) {
        setAutoStart(autoFlippable);
        if (autoFlippable) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setParentViewPager(ViewPager viewPager) {
        parentViewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parentViewPager != null) {
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        gestures.onTouchEvent(event);
        // Returning false lets the children still receive every event.
        return false;
    }
}
