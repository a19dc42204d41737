package app.ui;

import android.support.v4.app.Fragment;

/**
 * The store page of builds without the store screen (the build flag ˏ false); the store list
 * names it as the other target and hands it the store in "o2oStore".
 */
public class ShopWebActivity extends Fragment {
}
