package app.ui;

public final class PageTypeHolder {

    /**
     * Declaration order fixes the ordinal values. Append new types at the end if ordinals are
     * stored anywhere.
     */
    public enum PageType {Home, SalePageList, HotSaleRanking, InfoModule, FacebookPage, Location}

    HomeMenuItem menuConfig;
}
