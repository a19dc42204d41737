/*
 * A Commons Collections Predicate that accepts layout templates whose Code begins with
 * HomeItemBuilder.CODE_CATEGORY.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/** Finds the category template (its categories limit the recommendations) in the home layout. */
final class CategoryTemplatePredicate implements Predicate {

    CategoryTemplatePredicate(ShopHomeFragment fragment) {
    }

    @Override
    public boolean evaluate(Object object) {
        LayoutTemplateCodeAndData template = (LayoutTemplateCodeAndData) object;
        // This is a prefix test, so a code that starts with CODE_CATEGORY and continues with more
        // text also matches.
        return template.Code.startsWith(HomeItemBuilder.CODE_CATEGORY);
    }
}
