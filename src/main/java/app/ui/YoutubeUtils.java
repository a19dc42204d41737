/*
 * Matches http or https links on youtube.com/watch (with an optional www or m prefix) or on
 * youtu.be, and captures the id after v= or after the slash.
 */
package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Recognises YouTube video links and takes their video id. */
public final class YoutubeUtils {
    private static final Pattern VIDEO = Pattern.compile(
            "^https?://(?:www\\.|m\\.)?(?:youtube\\.com/watch\\?(?:.*&)?v=|youtu\\.be/)([\\w-]+)");

    public boolean isYoutubeLink(String link) {
        return link != null && VIDEO.matcher(link).find();
    }

    /**
     * Expects a non-null link, as checked by isYoutubeLink; a link that does not match gives null.
     */
    public String getYoutubeId(String link) {
        Matcher m = VIDEO.matcher(link);
        return m.find() ? m.group(1) : null;
    }
}
