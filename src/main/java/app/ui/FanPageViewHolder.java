/*
 * Holds the views of one fan page post row in a recycler list and fills the message, picture and
 * name parts from an FBData post. The constructor looks up each child view once; the bind methods
 * then run per post, and each sets visibility in both branches, so a recycled row never keeps a
 * part shown for an earlier post. Messages get clickable links through a link text view, and
 * formatDate turns a post's creation time into a short date string.
 */
package app.ui;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s000878.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FanPageViewHolder extends RecyclerView.ViewHolder {

    private YoutubeUtils youtubeUtils;
    private TextView nameView;
    private LinkTextView messageView;

    ImageView photoView;
    TextView titleView;
    TextView timeView;
    ImageButton menuButton;
    ImageView pictureView;
    RelativeLayout contentLayout;
    RelativeLayout pictureLayout;
    View divider;

    public FanPageViewHolder(View v) {
        super (v);
        youtubeUtils = new YoutubeUtils();
        contentLayout = (RelativeLayout)v.findViewById(R.id.viewholder_fb_content_layout);
        photoView = (ImageView) v.findViewById(R.id.viewholder_fb_photo);
        titleView = (TextView) v.findViewById(R.id.viewholder_fb_title);
        timeView = (TextView) v.findViewById(R.id.viewholder_fb_time);
        divider = v.findViewById(R.id.viewholder_fb_divider);
        messageView = (LinkTextView) v.findViewById(R.id.viewholder_fb_message);
        pictureView = (ImageView) v.findViewById(R.id.viewholder_fb_picture);
        nameView = (TextView) v.findViewById(R.id.viewholder_fb_name);
        pictureLayout = (RelativeLayout) v.findViewById(R.id.viewholder_fb_picture_layout);
        menuButton = (ImageButton) v.findViewById(R.id.viewholder_fb_content_menubtn);
    }

    /**
     * Turns hyphens into slashes and parses with the yyyy/MM/dd pattern, which reads only the
     * leading date and ignores any time text after it, then formats it back; a value whose start
     * does not match gives an empty string.
     */
    static String formatDate(FBData data) {
        String postTime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
        String dateStr = data.getCreatedTime();
        String formatDateStr = dateStr.replace("-", "/");
        Date postTimeDate;
        try {
            postTimeDate = format.parse(formatDateStr);
            postTime = format.format(postTimeDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return postTime;
    }

    void bindMessage(FBData data) {
        if(data.getMessage() != null) {
            // The message is URI-decoded first, so percent escapes in it show as plain characters.
            setLinkText(messageView, Uri.decode(data.getMessage()));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void setLinkText(LinkTextView linkTextView, String msg) {
        linkTextView.setOnTextLinkClickListener(new LinkClickListener(this));
        // Matches http or https addresses that may contain CJK ideographs and must end on a
        // letter, digit, CJK character or one of a few symbols, so trailing periods or commas stay
        // out of the link.
        UrlParamParser urlPattern = new UrlParamParser("\\b(https?|http)://[-a-zA-Z0-9\u4E00-\u9FA5+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9\u4E00-\u9FA5+&@#/%=~_|]");
        linkTextView.setTextWithLinks(msg, urlPattern, false);
        linkTextView.setTextColor(Color.BLACK);
        linkTextView.setLinkTextColor(Color.BLUE);
        MovementMethod m = linkTextView.getMovementMethod();
        // A link movement method is set only when links are clickable and the current method is
        // not a LinkMovementMethod; without one, the link spans would not respond to taps.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (linkTextView.getLinksClickable()) {
                linkTextView.setMovementMethod(LinkTextView.LinkMovementHelper.getInstance());
            }
        }
    }

    void bindPicture(FBData data) {
        if(data.getPicture() != null) {
            // For a YouTube link the video's thumbnail, built from its id, replaces the post
            // picture, but a picture must still be present for anything to show.
            if(youtubeUtils.isYoutubeLink(data.getLink())) {
                ImageLoader.getInstance(itemView.getContext())
                   .displayImage(String.format("http://img.youtube.com/vi/%s/0.jpg", youtubeUtils.getYoutubeId(data.getLink())), pictureView);

            } else {
                ImageLoader.getInstance(itemView.getContext()).displayImage(data.getPicture(), pictureView);
            }
            pictureView.setVisibility(View.VISIBLE);
        } else {
            pictureView.setVisibility(View.GONE);
        }
    }

    void bindName(FBData data) {
        if(data.getName() != null) {
            nameView.setText(data.getName());
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

}
