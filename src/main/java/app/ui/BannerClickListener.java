/*
 * Sends a tapped banner's tag data to ShopHomeAdapter.open.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

/** Opens the target of the banner block (the view's tag). */
final class BannerClickListener implements View.OnClickListener {
    BannerClickListener(BannerViewHolder holder) {
    }

    @Override
    public void onClick(View view) {
        // The view's context must be a FragmentActivity and its tag a LayoutTemplateData, or the
        // casts throw.
        ShopHomeAdapter.open((FragmentActivity) view.getContext(), (LayoutTemplateData) view.getTag());
    }
}
