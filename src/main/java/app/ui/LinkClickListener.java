/*
 * Passes a tapped link string to the system as a view intent, started from the holder's item-view
 * context. A link that no installed app can handle makes startActivity throw
 * ActivityNotFoundException.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a link tapped in a fan-page post. */
final class LinkClickListener implements LinkTextView.OnTextLinkClickListener {
    private final FanPageViewHolder holder;

    LinkClickListener(FanPageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTextLinkClick(View view, String link) {
        holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
