/*
 * Sets up the main screen's fragments, opens the page of the link it was started with, and ties
 * the side-menu drawer to the event bus. On first creation it adds the home tabs and the side
 * menu. It then resolves the intent's data through the application's component provider and runs
 * the target, unless that target points back at MainActivity. Drawer open and close are posted to
 * the default EventBus, and any fragment started in the page frame closes the drawer.
 * refreshSideBar rebuilds the side menu by detaching and re-attaching its fragment.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.torlanix.event.SlidingMenuCloseEvent;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the page frame (slidingmenu_id_for_fragment, where the home tabs and the side
 * menu's pages are shown) inside main_framelayout_wrapper (where the pages that links open land,
 * over the page), and the side menu in a drawer (main_sidebar_pane).
 */
public class MainActivity extends BaseActivity implements SideBarHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The home tabs (ShopInfoFragment) and the side menu (SideBarFragment) are added here
        // when savedInstanceState is null; the link the screen was opened with opens its page in
        // their place (Back shows them again).
        if (savedInstanceState == null) {
            // commitNow places the tabs synchronously, so they are already in the frame before the
            // link's target runs below and its page lands over them.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.slidingmenu_id_for_fragment, new ShopInfoFragment()).commitNow();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_sidebar_pane, new SideBarFragment()).commit();
            // An intent with no data is a plain launch and gives no target.
            NotifyAction target = getIntent().getData() == null ? null
                    : ((ComponentProvider) getApplication()).getComponentProvider().resolveUrl(getIntent().getDataString());
            // The home link leaves this one main screen.
            if (target != null && !(target instanceof ActivityTarget && ((ActivityTarget) target).activityClass == MainActivity.class)) {
                target.execute(this);
            }
        }
        // Opening the drawer tells the side menu (and whoever listens) that it opened; closing
        // it tells that it closed.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.main_sidebar_pane).getParent();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The open event is a plain String, so only subscribers taking String receive it;
                // closing posts a typed SlidingMenuCloseEvent instead.
                EventBus.getDefault().post("onSlidingMenuOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                EventBus.getDefault().post(new SlidingMenuCloseEvent());
            }
        });
        // A page that the menu opens in the page frame closes the drawer.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                // Only fragments in the page frame close the drawer; fragments in the drawer pane
                // or in main_framelayout_wrapper leave it as it is. The close has no animation.
                if (f.getId() == R.id.slidingmenu_id_for_fragment) {
                    drawer.closeDrawer(Gravity.START, false);
                }
            }
        }, false);
    }

    /** Builds the side menu's view again. */
    @Override
    public void refreshSideBar() {
        // A page the menu just opened in the page frame is committed first.
        getSupportFragmentManager().executePendingTransactions();
        Fragment sideBar = getSupportFragmentManager().findFragmentById(R.id.main_sidebar_pane);
        if (sideBar != null) {
            // Detaching and attaching the same fragment in one transaction recreates its view
            // without making a new fragment. With no fragment in the pane, nothing happens.
            getSupportFragmentManager().beginTransaction().detach(sideBar).attach(sideBar).commit();
        }
    }
}
