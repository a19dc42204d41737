/*
 * Click listener that finishes the activity hosting the sale page list fragment.
 */
package app.ui;

import android.view.View;

final class FragmentFinishClickListener implements View.OnClickListener {

    private SalePageListFragment fragment;

    FragmentFinishClickListener(SalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
