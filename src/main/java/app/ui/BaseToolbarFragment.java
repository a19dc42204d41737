/*
 * Base fragment for screens that drive the activity's toolbar and options menu. It keeps a typed
 * reference to its AppCompatActivity between onAttach and onDetach. Toolbar state is set up from
 * the fragment arguments in onCreate and applied to the activity on every onResume. Subclasses
 * supply the menu through createMenuHelper, which runs each time the options menu is created.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class BaseToolbarFragment extends Fragment {

    public AppCompatActivity activity;
    /**
     * Starts in KeepOriginal, so the home button does nothing here until the arguments or a
     * subclass switch the mode to ShowAsBack.
     */
    public FragmentHelper toolbarState = new FragmentHelper(FragmentHelper.BackMode.KeepOriginal);
    public MenuHolder optionsMenuHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // The arguments are read before the options menu is enabled, so back mode and toolbar
        // settings exist before onCreateOptionsMenu or onResume use them.
        this.toolbarState.init(arguments, this);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so toolbar settings come back after another fragment has changed
        // them; it relies on activity having been set in onAttach.
        this.toolbarState.attach(this, this.activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.trackScreen(null);
    }

    @Override
    public void onAttach(Activity activity) {
        // Fails fast for any other host type, because the toolbar helpers need the
        // AppCompatActivity cast.
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
        } else {
            this.activity = (AppCompatActivity) activity;
            super.onAttach(activity);
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to a destroyed activity; code that
        // runs after this must not use it.
        this.activity = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the home item in ShowAsBack mode; returning false lets the activity or
        // other fragments handle every other item.
        if (item.getItemId() == android.R.id.home && this.toolbarState.backMode == FragmentHelper.BackMode.ShowAsBack) {
            this.activity.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The holder is rebuilt each time the menu is recreated, so optionsMenuHelper is null
        // until the first menu creation.
        this.optionsMenuHelper = this.createMenuHelper(menu);
    }

    public abstract MenuHolder createMenuHelper(Menu menu);
}
