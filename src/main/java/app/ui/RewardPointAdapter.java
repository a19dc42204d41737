/*
 * RecyclerView adapter over the package-visible items list, which callers fill; the adapter itself
 * never changes the list. Each position's view type comes from its item's class and picks the
 * layout to inflate. Binding casts the item back to fill the header's two period strings, a cell's
 * number, reached background, gift mark and click, or the footer's point total.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/** The reward-point grid: the date header, the point cells and the points footer. */
public class RewardPointAdapter extends RecyclerView.Adapter<RewardPointAdapter.Holder> {
    /**
     * Any item that is neither a date item nor a point item is treated as the stats footer.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_POINT = 1;
    private static final int TYPE_STATS = 2;

    /**
     * List order is display order. Item count, view type and binding all index it directly, so any
     * change must be followed by a notify call.
     */
    final ArrayList<RewardListItem> items = new ArrayList<>();

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        RewardListItem item = items.get(position);
        return item instanceof RewardDateItem ? TYPE_DATE : item instanceof RewardPointItem ? TYPE_POINT : TYPE_STATS;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DATE ? R.layout.item_reward_date
                : viewType == TYPE_POINT ? R.layout.item_reward_point : R.layout.item_reward_stats;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RewardListItem item = items.get(position);
        View view = holder.itemView;
        // Anything that is not a date or point item is the footer, whose root view is itself the
        // TextView.
        if (item instanceof RewardDateItem) {
            RewardDateItem date = (RewardDateItem) item;
            ((TextView) view.findViewById(R.id.reward_date_range)).setText(
                    view.getContext().getString(R.string.reward_date_range, date.dateRange));
            ((TextView) view.findViewById(R.id.reward_exchange_date_range)).setText(
                    view.getContext().getString(R.string.reward_exchange_date_range, date.exchangeDateRange));
        } else if (item instanceof RewardPointItem) {
            RewardPointItem cell = (RewardPointItem) item;
            TextView pointView = (TextView) view.findViewById(R.id.reward_point_number);
            pointView.setText(String.valueOf(cell.getPoint()));
            pointView.setBackgroundResource(cell.isReached() ? R.drawable.reward_point_reached : R.drawable.reward_point_unreached);
            // Views are recycled, so visibility, listener and clickability are set on every bind.
            view.findViewById(R.id.reward_point_gift).setVisibility(cell.isExchangeable() ? View.VISIBLE : View.GONE);
            view.setOnClickListener(cell.clickListener);
            // setOnClickListener makes the view clickable even when given null, so clickability is
            // reset here from whether a listener exists.
            view.setClickable(cell.clickListener != null);
        } else {
            ((TextView) view).setText(view.getContext().getString(R.string.reward_point_total, item.getPoint()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
