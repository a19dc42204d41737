/*
 * Base RecyclerView holder for the sticky list; it stores a context and the owning
 * StickyRecyclerView. Subclasses override setup and bind to fill views.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setParent is called by the owner.
     */
    protected StickyRecyclerView parent;
    protected Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Does nothing by default, so holders without data can skip overriding it.
     */
    public void bind(Object data, int position) {
    }

    public BaseViewHolder setup(ViewGroup parent, int viewType, Object data) {
        AppSession.trace();
        return this;
    }

    public void setParent(StickyRecyclerView parent) {
        this.parent = parent;
    }

}
