/*
 * Adapter over a public list of SalePageShort, with an optional header picture at position 0. When
 * a header is set, every cell's list index is its position minus one. Cells show the title, a
 * rounded price and a picture loaded through ImageLoader. Each cell gets a SalePageClickListener
 * that carries the page id and its list index.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.List;

/** The cells of a sale-page list, after an optional header picture; a tap posts the page. */
public class SalePageListAdapter extends RecyclerView.Adapter<SalePageListAdapter.CellHolder> {

    /** The ids of a tapped sale page. */
    static final class SalePageItem {
        final int salePageId;
        final int shopCategoryId;

        SalePageItem(int salePageId, int shopCategoryId) {
            this.salePageId = salePageId;
            this.shopCategoryId = shopCategoryId;
        }
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(View view) {
            super(view);
        }
    }

    /**
     * Public and mutable, so whoever changes it must call a notify method, as setHeaderData does
     * for the header.
     */
    public List<SalePageShort> items = new ArrayList<SalePageShort>();
    private LayoutTemplateData headerData;

    public void setHeaderData(LayoutTemplateData headerData) {
        this.headerData = headerData;
        notifyDataSetChanged();
    }

    /** The header picture shows above the cells, so not without them. */
    @Override
    public int getItemCount() {
        // With 10 pages and a header there are 11 rows; with no pages nothing shows, even when a
        // header is set.
        return items.isEmpty() ? 0 : items.size() + (headerData != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header and 0 is a cell.
        return headerData != null && position == 0 ? 1 : 0;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.salepage_list_header : R.layout.salepage_list_cell;
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == 1) {
            // The header layout's root view is the ImageView itself.
            ImageLoader.getInstance(view.getContext()).displayImage("http:" + headerData.PicturePath.FullUrl, (ImageView) view);
            return;
        }
        // With a header, position 3 shows items[2], and the same index goes to the click listener.
        int index = position - (headerData != null ? 1 : 0);
        // The price is rounded half up before display, so 199.5 shows as NT$200.
        SalePageShort salePage = items.get(index);
        ((TextView) view.findViewById(R.id.salepage_list_cell_title)).setText(salePage.Title);
        ((TextView) view.findViewById(R.id.salepage_list_cell_price)).setText("NT$" + Math.round(salePage.Price));
        ImageLoader.getInstance(view.getContext()).displayImage(salePage.PicUrl,
                (ImageView) view.findViewById(R.id.salepage_list_cell_image));
        // A new listener is set on every bind and replaces the recycled view's old one. The
        // category id is always -1 here.
        view.setOnClickListener(new SalePageClickListener(new SalePageItem(salePage.SalePageId, -1), index));
    }
}
