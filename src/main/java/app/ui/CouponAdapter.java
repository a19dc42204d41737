/*
 * Keeps its own copy of the coupon list, filled by setCoupons. For each row it binds the title and
 * a period text formatted from the coupon's start and end times. Each bind sets a fresh click
 * listener that captures that row's coupon and hands it to the OnCouponClickListener given at
 * construction.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;
import java.util.List;

/** The store coupons as rows of title and period; a tap goes to the listener. */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    public interface OnCouponClickListener {
        void onCouponClick(PhpCouponItem couponItem);
    }

    final List<PhpCouponItem> coupons = new ArrayList<PhpCouponItem>();
    private final OnCouponClickListener listener;

    public CouponAdapter(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<PhpCouponItem> items) {
        // Clearing first makes this a replace rather than an append. The caller's list is copied,
        // so later changes to it do not reach the adapter.
        coupons.clear();
        coupons.addAll(items);
        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        final PhpCouponItem item = coupons.get(position);
        holder.title.setText(item.coupon.title);
        holder.period.setText(holder.itemView.getContext().getString(R.string.coupon_period,
                item.coupon.start_time, item.coupon.end_time));
        // Holders are reused for other positions, so the listener is replaced on every bind to
        // point at the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static final class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView period;

        CouponViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.coupon_item_title);
            period = (TextView) itemView.findViewById(R.id.coupon_item_period);
        }
    }
}
