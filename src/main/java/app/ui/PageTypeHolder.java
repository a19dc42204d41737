package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class PageTypeHolder {

    /**
     * Declaration order fixes the ordinal values. Append new types at the end if ordinals are
     * stored anywhere.
     */
    public enum PageType {Home, SalePageList, HotSaleRanking, InfoModule, FacebookPage, Location}

    HomeMenuItem menuConfig;
    /** The names of the page types the home tabs show, in tab order. */
    List<String> pages = new ArrayList<String>();
}
