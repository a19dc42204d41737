/*
 * Container fragment: it inflates a layout with a target_container slot and fills that slot with a
 * child fragment. The child's class name and arguments come from this fragment's own arguments.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows the fragment class its arguments name ("…targetName") with "…targetArguments". */
public class TargetFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs only on first creation; after recreation the child fragment manager restores the
        // child, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Fragment.instantiate builds the class by name and sets the given bundle as its
            // arguments.
            Fragment target = Fragment.instantiate(getActivity(),
                    getArguments().getString("com.torlanix.extra.targetName"),
                    getArguments().getBundle("com.torlanix.extra.targetArguments"));
            getChildFragmentManager().beginTransaction().add(R.id.target_container, target).commit();
        }
    }
}
