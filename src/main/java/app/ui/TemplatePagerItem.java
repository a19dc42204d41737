/*
 * Home-feed row that adds nothing to TypedHomeItem and takes the view type it is given.
 */
package app.ui;

/** The row of the pager template: its blocks flip through one row (ShopHomeAdapter.pagerTemplate). */
public final class TemplatePagerItem extends TypedHomeItem {

    public TemplatePagerItem(int viewType) {
        super(viewType);
    }
}
