/*
 * Binds a list of info-module items to RecyclerView rows and turns a row tap into an event on the
 * default EventBus. Binding fills the image, title, subtitle and date from the item and stores
 * that item on the holder. The holder's click handler then reads the stored item, so the event
 * always names the item the row currently shows.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.event.newsidebarevent.InfoModuleDetailEvent;
import com.torlanix.shop.s000878.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rows of info-module contents; a tap posts the row's InfoModuleDetailEvent (type in lower case). */
public final class InfoModuleAdapter extends RecyclerView.Adapter<InfoModuleAdapter.RowHolder> {
    /**
     * Public and mutable: whoever changes it must notify the adapter afterwards, because
     * getItemCount and binding read it directly.
     */
    public final List<InfoModuleItem> items = new ArrayList<InfoModuleItem>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_module, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        InfoModuleItem item = items.get(position);
        // Rebinding overwrites the item that onClick reads, so a recycled holder never posts the
        // previous row's id.
        holder.item = item;
        ImageLoader.getInstance(holder.itemView.getContext())
                .displayImage(item.getImageUrl(), (ImageView) holder.itemView.findViewById(R.id.info_module_image));
        ((TextView) holder.itemView.findViewById(R.id.info_module_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.info_module_subtitle)).setText(item.getSubtitle());
        ((TextView) holder.itemView.findViewById(R.id.info_module_date)).setText(item.getPublishedDate());
    }

    static final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        InfoModuleItem item;

        RowHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Locale.ROOT keeps the type independent of the device language; under a Turkish
            // locale, plain toLowerCase would turn "INFO" into "ınfo" with a dotless ı.
            EventBus.getDefault().post(new InfoModuleDetailEvent(item.getType().toLowerCase(Locale.ROOT), item.getId()));
        }
    }
}
