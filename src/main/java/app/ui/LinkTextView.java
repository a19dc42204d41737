/*
 * A TextView that marks each match of a pattern in its text with a clickable span and reports taps
 * through one listener. Spans are built once per setTextWithLinks call, and each remembers its own
 * matched string. The listener is read only at tap time, so it may be set before or after the
 * text. Taps reach the spans only when the view's movement method is a LinkMovementMethod, such as
 * LinkMovementHelper's instance.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/** A text whose parts that match a pattern are links; a tap on one tells the listener its text. */
public class LinkTextView extends TextView {

    public interface OnTextLinkClickListener {
        void onTextLinkClick(View view, String link);
    }

    private OnTextLinkClickListener linkClickListener;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(OnTextLinkClickListener listener) {
        linkClickListener = listener;
    }

    /** Shows the text with every match of the pattern as a link, underlined or not. */
    public void setTextWithLinks(String text, UrlParamParser pattern, boolean underline) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            final String link = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onTextLinkClick(widget, link);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(underline);
                }
            }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /** The movement method that lets the links take taps. */
    public static final class LinkMovementHelper extends LinkMovementMethod {
        private static LinkMovementHelper instance;

        public static LinkMovementHelper getInstance() {
            // Created on the first request and shared by every caller after that.
            if (instance == null) {
                instance = new LinkMovementHelper();
            }
            return instance;
        }
    }
}
