package app.ui;

import android.support.v4.app.Fragment;

/** An event of the shop, by its activityId argument. */
public class ActivityDetailFragment extends Fragment {
}
