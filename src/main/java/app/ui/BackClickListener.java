package app.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Back button click listener
 * @see View.OnClickListener
 *
 */
final class BackClickListener implements View.OnClickListener
{

    /**
     * Activity reference
     */
    private BaseActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    BackClickListener(final BaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * When back button is clicked, clear the background and call activity's onBackPressed() method
     *
     * @param view back button
     */
    @Override
    public final void onClick(View view)
    {
        View backgroundView = this.activity.backgroundView;
        // The background is cleared before onBackPressed, because that call may pop the screen or
        // finish the activity. backgroundView must be non-null here.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);

        this.activity.onBackPressed();
    }

}
