/*
 * Turns a shop introduction into text pages inside an ImageFlipperLayout: the shop note comes
 * first, then one page per promotion, and a tap on a promotion page runs the promotion menu action
 * on the given activity.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;

/**
 * Fills the shop header flipper from the shop's introduction: its note, then one page per
 * promotion, which a tap opens. Without an introduction the header stays empty.
 */
public final class ShopHeaderBinder {

    public void bind(ImageFlipperLayout view, ShopIntroduceEntity entity, final FragmentActivity activity) {
        // Old pages are cleared first so a rebind never stacks pages, and a null introduction
        // leaves the header empty.
        view.removeAllViews();
        if (entity == null) {
            return;
        }
        // A null or empty note adds no page, so the first promotion becomes the first page.
        if (entity.ShopNote != null && !entity.ShopNote.isEmpty()) {
            view.addView(page(activity, entity.ShopNote));
        }
        if (entity.PromotionList != null) {
            for (final Promotion promotion : entity.PromotionList) {
                TextView page = page(activity, promotion.Title);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuProvider.MenuTypes.promotion(promotion.Id, false).execute(activity);
                    }
                });
                view.addView(page);
            }
        }
    }

    private static TextView page(FragmentActivity activity, String text) {
        TextView page = new TextView(activity);
        page.setText(text);
        page.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so its size on screen varies with display density.
        page.setPadding(24, 24, 24, 24);
        page.setTextColor(0xFF212121);
        return page;
    }
}
