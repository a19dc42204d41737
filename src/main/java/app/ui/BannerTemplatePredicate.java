/*
 * Matches home layout templates whose Code is the banner code.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/** Finds the banner template in the home layout. */
final class BannerTemplatePredicate implements Predicate {

    BannerTemplatePredicate(ShopHomeFragment fragment) {
    }

    @Override
    public boolean evaluate(Object object) {
        // Every element tested must be a LayoutTemplateCodeAndData, or this cast throws.
        LayoutTemplateCodeAndData template = (LayoutTemplateCodeAndData) object;
        // Calling equals on the constant keeps a null Code from throwing; the match simply fails.
        return HomeItemBuilder.CODE_BANNER.equals(template.Code);
    }
}
