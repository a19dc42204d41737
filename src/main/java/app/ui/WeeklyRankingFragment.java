/*
 * Ranking fragment built through newInstance, which uses the caller's bundle as its arguments
 * unchanged. The EXTRA_ keys name the period, shop id, rank count and title that the caller puts
 * in that bundle.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A shop's sale-page ranking of a period, by its extras. */
public class WeeklyRankingFragment extends Fragment {
    static final String EXTRA_PERIOD = "com.torlanix.ranking.extra.period";
    static final String EXTRA_SHOP_ID = "com.torlanix.ranking.extra.shopId";
    static final String EXTRA_RANK_COUNT = "com.torlanix.ranking.extra.rankCount";
    static final String EXTRA_TITLE = "com.torlanix.ranking.extra.title";

    public static WeeklyRankingFragment newInstance(Bundle extras) {
        WeeklyRankingFragment fragment = new WeeklyRankingFragment();
        // The same bundle object becomes the arguments, so later changes the caller makes to it
        // show up in the fragment.
        fragment.setArguments(extras);
        return fragment;
    }
}
