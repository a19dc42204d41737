/*
 * Builds TypedHomeItem rows for the home feed, each with a span out of a row width of 6 that span
 * works out from the template code. buildLayoutItems turns plain template blocks into layout rows,
 * and buildItems turns info modules and sale pages into cards. buildRankingItems pairs each
 * ranking entry with the label at the same index.
 */
package app.ui;

import android.content.res.TypedArray;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRanking;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns templates, contents and sale pages into home rows. A template code ending in a digit puts
 * that many cells in a row ("Column3": three); other codes give full-width rows.
 */
public final class HomeItemBuilder {
    public static final String CODE_BANNER = "Banner";
    public static final String CODE_PAGER = "Pager";
    public static final String CODE_INFO_MODULE = "InfoModule";
    public static final String CODE_CATEGORY = "Category";

    private final int shopId;

    public HomeItemBuilder(int shopId) {
        this.shopId = shopId;
    }

    /** One row per block of every template that has no row or section of its own. */
    public ArrayList<TypedHomeItem> buildLayoutItems(ArrayList<LayoutTemplateCodeAndData> templates) {
        ArrayList<TypedHomeItem> items = new ArrayList<TypedHomeItem>();
        for (LayoutTemplateCodeAndData template : templates) {
            if (CODE_BANNER.equals(template.Code) || CODE_PAGER.equals(template.Code)
                    || template.Code.startsWith(CODE_INFO_MODULE) || template.Data == null) {
                continue;
            }
            for (LayoutTemplateData block : template.Data) {
                items.add(new TypedHomeItem(TypedHomeItem.TYPE_LAYOUT, span(template.Code), block, null));
            }
        }
        return items;
    }

    /** Info-module cards or sale-page cells, laid out by the template code. */
    public static List<TypedHomeItem> buildItems(List list, String code) {
        List<TypedHomeItem> items = new ArrayList<TypedHomeItem>();
        for (Object o : list) {
            // Anything that is not InfoModuleData is taken as a sale page, with no further check.
            int type = o instanceof InfoModuleData ? TypedHomeItem.TYPE_INFO : TypedHomeItem.TYPE_SALE_PAGE;
            items.add(new TypedHomeItem(type, span(code), o, null));
        }
        return items;
    }

    /** Full-width ranking rows, each labelled with its rank from the labels. */
    public static List<TypedHomeItem> buildRankingItems(SaleRanking ranking, TypedArray labels) {
        List<TypedHomeItem> items = new ArrayList<TypedHomeItem>();
        for (int i = 0; i < ranking.data.size(); i++) {
            // Ranking rows always span the full 6, and entry i takes label i.
            items.add(new TypedHomeItem(TypedHomeItem.TYPE_RANKING, 6, ranking.data.get(i), labels.getString(i)));
        }
        return items;
    }

    static int span(String code) {
        char last = code == null || code.isEmpty() ? ' ' : code.charAt(code.length() - 1);
        // 6 divided by the last digit gives the span: Column2 gives 3 and Column3 gives 2, while 4
        // and 5 round down to 1. A last character of 0, a non-digit, or a null or empty code gives
        // 6.
        return Character.isDigit(last) && last > '0' ? 6 / (last - '0') : 6;
    }
}
