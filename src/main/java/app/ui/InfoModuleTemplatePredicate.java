/*
 * A commons-collections predicate that accepts a layout template whose Code begins with
 * HomeItemBuilder.CODE_INFO_MODULE, so any code with that prefix matches, not only the exact
 * constant.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/** Finds the info-module template (its blocks ask 206 for contents) in the home layout. */
final class InfoModuleTemplatePredicate implements Predicate {

    InfoModuleTemplatePredicate(ShopHomeFragment fragment) {
    }

    @Override
    public boolean evaluate(Object object) {
        // Any other object type throws ClassCastException, and a template with a null Code throws
        // NullPointerException.
        LayoutTemplateCodeAndData template = (LayoutTemplateCodeAndData) object;
        return template.Code.startsWith(HomeItemBuilder.CODE_INFO_MODULE);
    }
}
