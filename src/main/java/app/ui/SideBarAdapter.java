/*
 * Renders the side menu's mixed item list in a RecyclerView. getItemViewType maps each item's
 * class to one of five row kinds, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Rows with sub-items toggle their expanded flag on click and ask the
 * adapter to rebind, which inflates or drops the nested rows. Other clicks and long clicks go to
 * the optional listeners, and welcome-row buttons post to the default EventBus.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.sidebar.SideBarActivity;
import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Draws the side menu's rows, each with its badge; a row with rows under it opens and closes
 * them on a click. The welcome row's buttons post SideBarLoginClickEvent.
 */
public final class SideBarAdapter extends RecyclerView.Adapter<SideBarAdapter.RowHolder> {
    /**
     * These values index the layouts array in onCreateViewHolder, so their order must match it.
     */
    private static final int WELCOME = 0;
    private static final int HEADER = 1;
    private static final int SEPARATOR = 2;
    private static final int SPACER = 3;
    private static final int ROW = 4;

    public interface OnItemClickListener {
        void onItemClick(View view, ItemMenu item);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, ItemMenu item);
    }

    /**
     * Raw list; every entry is cast to ItemMenu on bind, so only ItemMenu instances may be added.
     */
    public List items = new ArrayList();
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ItemWelcome) {
            return WELCOME;
        } else if (item instanceof ItemHeader) {
            return HEADER;
        } else if (item instanceof ItemSeparator) {
            return SEPARATOR;
        } else if (item instanceof ItemSpacer) {
            return SPACER;
        }
        // Any class not matched above becomes an ordinary row.
        return ROW;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] layouts = {R.layout.sidebar_row_welcome, R.layout.sidebar_row_header,
                R.layout.sidebar_row_separator, R.layout.sidebar_row_spacer, R.layout.sidebar_row_item};
        // viewType is 0 to 4, one per constant, so each kind picks its own layout.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ItemMenu item = (ItemMenu) items.get(position);
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case WELCOME:
                // Listeners are set on every bind, replacing those of the previous item on a
                // recycled view.
                post(view.findViewById(R.id.sidebar_welcome_memberzone), ClickType.SideBarItem.Memberzone);
                post(view.findViewById(R.id.sidebar_welcome_fav), ClickType.SideBarItem.Fav);
                post(view.findViewById(R.id.sidebar_welcome_message), ClickType.SideBarItem.Message);
                showBadge((TextView) view.findViewById(R.id.sidebar_row_badge), item);
                break;
            case HEADER:
                ((TextView) view.findViewById(R.id.sidebar_row_title)).setText(item.title);
                break;
            case ROW:
                bindRow(view, item, position);
                LinearLayout children = (LinearLayout) view.findViewById(R.id.sidebar_row_children);
                // A recycled row may still hold another item's children, so they are removed
                // before rebuilding.
                children.removeAllViews();
                if (item.expanded) {
                    for (ItemMenu child : item.getNextList()) {
                        View childView = LayoutInflater.from(view.getContext())
                                .inflate(R.layout.sidebar_row_item, children, false);
                        // Children are bound with position -1, since they are not adapter rows of
                        // their own.
                        bindRow(childView, child, -1);
                        children.addView(childView);
                    }
                }
                break;
            default:
                break;
        }
    }

    private static void post(View button, ClickType.SideBarItem type) {
        // Each tap posts a new SideBarLoginClickEvent carrying the button's type.
        button.setOnClickListener(v -> EventBus.getDefault().post(new SideBarLoginClickEvent(type)));
    }

    private static void showBadge(TextView badge, ItemMenu item) {
        // A null badge hides the view; any text shows it.
        badge.setVisibility(item.getBadge() == null ? View.GONE : View.VISIBLE);
        badge.setText(item.getBadge());
    }

    /** A row's icon, title, badge and opener; position is -1 for a row under another. */
    private void bindRow(View view, ItemMenu item, int position) {
        ImageView icon = (ImageView) view.findViewById(R.id.sidebar_row_icon);
        // Only ItemLink rows carry an icon; 0 means none and hides the view.
        int iconRes = item instanceof ItemLink ? ((ItemLink) item).icon : 0;
        icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        ((TextView) view.findViewById(R.id.sidebar_row_title)).setText(title(view, item));
        showBadge((TextView) view.findViewById(R.id.sidebar_row_badge), item);
        // A row with sub-items expands instead of reporting clicks.
        boolean parent = !item.getNextList().isEmpty();
        TextView expand = (TextView) view.findViewById(R.id.sidebar_row_expand);
        expand.setVisibility(parent ? View.VISIBLE : View.GONE);
        // The sign shows what a tap will do: "+" when closed, "−" when open.
        expand.setText(item.expanded ? "−" : "+");
        View clickable = view.findViewById(R.id.sidebar_row_line);
        clickable.setOnClickListener(v -> {
            if (parent) {
                // Flipping the flag and refreshing the row makes onBindViewHolder add or remove
                // its children.
                item.expanded = !item.expanded;
                notifyItemChanged(position);
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        });
        // Without a long-click listener this returns false, so the long press is not consumed.
        clickable.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(v, item));
    }

    private static CharSequence title(View view, ItemMenu item) {
        // An item's own title wins; otherwise a string is chosen by type, and any other type gets
        // an empty string.
        if (item.title != null) {
            return item.title;
        } else if (item instanceof ItemCart) {
            return view.getContext().getString(R.string.sidebar_cart);
        } else if (item instanceof ItemReferee) {
            return view.getContext().getString(R.string.sidebar_referee);
        } else if (item instanceof ItemMore) {
            return view.getContext().getString(R.string.sidebar_more);
        } else if (item instanceof SideBarActivity) {
            return view.getContext().getString(R.string.sidebar_activity);
        }
        return "";
    }
}
