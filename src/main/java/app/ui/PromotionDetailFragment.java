/*
 * createArgs packs a promotion id and a home-button flag into a new Bundle that a caller hands
 * over as the fragment's arguments.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A promotion of the shop, by its id. */
public class PromotionDetailFragment extends Fragment {
    static final String EXTRA_PROMOTION_ID = "com.torlanix.extra.promotionId";

    public static Bundle createArgs(int promotionId, boolean loadHomeBtn) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_PROMOTION_ID, promotionId);
        // The home-button key comes from MenuProvider, so the menu code reads the same key.
        arguments.putBoolean(MenuProvider.EXTRA_LOAD_HOME_BTN, loadHomeBtn);
        return arguments;
    }
}
