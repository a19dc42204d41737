/*
 * A side-bar click handler that picks its action by the clicked row's runtime type, testing link
 * rows first, so ItemPromotion rows take the link path. Pages built by the MenuProvider factories
 * open through show, while the referee row sends a request through the host. Rows of other types,
 * such as headers or separators, do nothing.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.sidebar.models.SideBarShopCategory;

/**
 * Opens a side menu row's page through the menu's showFragment; the share row opens the share
 * dialog, the referee row asks for the referee setting (9000).
 */
final class ItemClickListener implements SideBarAdapter.OnItemClickListener {
    private final SideBarFragment host;

    ItemClickListener(SideBarFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, ItemMenu item) {
        if (item instanceof ItemLink) {
            ItemLink link = (ItemLink) item;
            // The share row is recognised by its target string, not by its class; it sends the
            // shop url as plain text through a chooser titled with the row's title.
            if ("ShareDialog".equals(link.target)) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, ApiConfig.getShopUrl());
                host.startActivity(Intent.createChooser(send, link.title));
            } else {
                host.showFragment(link.target, link.arguments);
            }
        } else if (item instanceof ItemModule) {
            show(MenuProvider.MenuTypes.infoModule(878, ((ItemModule) item).contentType, false, item.title));
        } else if (item instanceof SideBarShopCategory) {
            show(MenuProvider.MenuTypes.salePageCategory(((SideBarShopCategory) item).category.Id, ShopType.Shop, null, null));
        } else if (item instanceof ItemReferee) {
            host.sendRequest(new Request(9000).put("com.torlanix.extra.shopId", "878"));
        }
    }

    // the page of the factory's target, with its arguments, through showFragment
    private void show(NotifyAction target) {
        // Throws ClassCastException if the factory returns an action that is not a FragmentTarget;
        // the built fragment instance is never shown, only its class name and arguments are passed
        // on.
        Fragment page = ((FragmentTarget) target).fragment;
        host.showFragment(page.getClass().getName(), page.getArguments());
    }
}
