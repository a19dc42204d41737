package app.ui;

import android.content.Intent;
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
            if ("ShareDialog".equals(link.target)) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, ApiConfig.getShopUrl());
                host.startActivity(Intent.createChooser(send, link.title));
            } else {
                host.showFragment(link.target, link.arguments);
            }
        } else if (item instanceof ItemModule) {
            MenuProvider.MenuTypes.infoModule(878, ((ItemModule) item).contentType, false, item.title)
                    .execute(host.getActivity());
        } else if (item instanceof SideBarShopCategory) {
            MenuProvider.MenuTypes.salePageCategory(((SideBarShopCategory) item).category.Id, ShopType.Shop, null, null)
                    .execute(host.getActivity());
        } else if (item instanceof ItemReferee) {
            host.sendRequest(new Request(9000).put("com.torlanix.extra.shopId", "878"));
        }
    }
}
