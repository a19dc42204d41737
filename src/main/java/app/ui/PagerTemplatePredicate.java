/*
 * A Commons Collections predicate over layout templates. It is true only when a template's Code
 * equals HomeItemBuilder.CODE_PAGER.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/** Finds the pager template in the home layout. */
final class PagerTemplatePredicate implements Predicate {

    /**
     * The fragment argument is accepted but not stored.
     */
    PagerTemplatePredicate(ShopHomeFragment fragment) {
    }

    @Override
    public boolean evaluate(Object object) {
        // An object of any other type throws ClassCastException.
        LayoutTemplateCodeAndData template = (LayoutTemplateCodeAndData) object;
        return HomeItemBuilder.CODE_PAGER.equals(template.Code);
    }
}
