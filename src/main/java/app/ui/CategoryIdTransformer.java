/*
 * A Commons Collections Transformer that maps each layout block to its TargetInfo.TargetId.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

/** The category id of a category block. */
final class CategoryIdTransformer implements Transformer {

    CategoryIdTransformer(ShopHomeFragment fragment) {
    }

    @Override
    public Object transform(Object block) {
        // The cast throws ClassCastException for anything that is not a LayoutTemplateData.
        return ((LayoutTemplateData) block).TargetInfo.TargetId;
    }
}
