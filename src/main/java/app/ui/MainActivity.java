package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the page container (main_framelayout_wrapper, where the home tabs and the
 * pages that links open are shown) and the side menu in a drawer (slidingmenu_id_for_fragment).
 */
public class MainActivity extends BaseActivity implements SideBarHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The home tabs (ShopInfoFragment) and the side menu (SideBarFragment) are added here
        // when savedInstanceState is null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_framelayout_wrapper, new ShopInfoFragment()).commit();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.slidingmenu_id_for_fragment, new SideBarFragment()).commit();
        }
        // Opening the drawer tells the side menu (and whoever listens) that it opened.
        ((DrawerLayout) findViewById(R.id.slidingmenu_id_for_fragment).getParent()).addDrawerListener(
                new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        EventBus.getDefault().post("onSlidingMenuOpened");
                    }
                });
    }

    /** Builds the side menu's view again. */
    @Override
    public void refreshSideBar() {
        // A page the menu just opened in the container is committed first, so it is what refreshes.
        getSupportFragmentManager().executePendingTransactions();
        Fragment sideBar = getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
        if (sideBar != null) {
            getSupportFragmentManager().beginTransaction().detach(sideBar).attach(sideBar).commit();
        }
    }
}
