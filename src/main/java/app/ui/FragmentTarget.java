/*
 * Runs one fragment transaction on the given activity. It sets the animations, puts the fragment
 * in place of its container's content, and detaches the main screen's page frame when the target
 * is the main wrapper. The change goes on the back stack if asked. obtain always makes a new
 * instance.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts the fragment into its container of the current activity. A page put over the main
 * screen's page frame takes its place: the frame's page is detached with it, and Back attaches it.
 */
public class FragmentTarget extends NotifyAction {
    public Fragment fragment;
    public int containerId;
    public boolean addToBackStack;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public static FragmentTarget obtain() {
        return new FragmentTarget();
    }

    @Override
    public void execute(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Set before replace, since custom animations apply only to the operations added after
        // them.
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        transaction.replace(containerId, fragment);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
        if (containerId == R.id.main_framelayout_wrapper && page != null && page.isAdded()) {
            transaction.detach(page);
        }
        // Without the back stack, nothing reattaches a page detached above.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
