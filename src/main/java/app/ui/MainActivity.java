package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
    }

    /** Builds the side menu's view again. */
    @Override
    public void refreshSideBar() {
        Fragment sideBar = getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
        if (sideBar != null) {
            getSupportFragmentManager().beginTransaction().detach(sideBar).attach(sideBar).commit();
        }
    }
}
