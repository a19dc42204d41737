/*
 * Gives screens one read-only view of info-module entries, whatever model they come from. Each
 * nested class wraps the one model object passed to its constructor and maps the interface's
 * getters onto that model's getters or public fields. Some getters return a fixed empty string
 * instead of reading the model. The wrappers keep no state besides the wrapped model and never
 * write to it, so each getter reflects the model's values at call time. Only the video-list
 * wrapper adds behavior: a static helper that opens a link with a view intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfomoduleCommonDataListitemModel;
import com.torlanix.data.model.infomodule.videolist.InfomoduleGetVideoListDataListitemModel;
import com.torlanix.data.model.php.PhpInfomoduleItem;

/**
 * Getters return display values for one entry, and getId returns an int key taken straight from
 * the wrapped model.
 */
public interface InfoModuleItem {
    int getId();

    String getImageUrl();

    String getLinkUrl();

    String getPublishedDate();

    String getSubtitle();

    String getTitle();

    String getType();

    /**
     * Delegates every getter to the matching InfoModuleData getter, with renamed sources for link,
     * image and id.
     */
    public class InfoModuleDataItem implements InfoModuleItem {
        private InfoModuleData data;
        public static final int layoutIdPrimary = 2131231413;
        public static final int layoutIdSecondary = 2131231414;
        public static final int layoutIdTertiary = 2131231415;

        public InfoModuleDataItem(InfoModuleData infoModuleData) {
            this.data = infoModuleData;
        }

        @Override
        public final String getTitle() {
            return this.data.getTitle();
        }

        @Override
        public final String getSubtitle() {
            return this.data.getSubtitle();
        }

        @Override
        public final String getPublishedDate() {
            return this.data.getPublishedDate();
        }

        @Override
        public final String getType() {
            return this.data.getType();
        }

        @Override
        public final String getLinkUrl() {
            // The link is the model's firm URL, not a field named link.
            return this.data.getFirmUrl();
        }

        @Override
        public final String getImageUrl() {
            // The image is the model's cover image URL.
            return this.data.getCoverImageUrl();
        }

        @Override
        public final int getId() {
            // The id is the model's published-content id.
            return this.data.getPubContentId();
        }

        /**
         * Leaves data null, and every getter reads through it, so no getter may be called on an
         * instance built this way.
         */
        public InfoModuleDataItem() {
        }
    }

    /**
     * Reads the common list-item model's public fields for title, subtitle, type, image and id.
     */
    public class InfomoduleCommonItem implements InfoModuleItem {
        private InfomoduleCommonDataListitemModel model;
        public static final int layoutIdPrimary = 2131690176;
        public static final int layoutIdSecondary = 2131690177;

        public InfomoduleCommonItem(InfomoduleCommonDataListitemModel infomoduleCommonDataListitemModel) {
            this.model = infomoduleCommonDataListitemModel;
        }

        @Override
        public final String getImageUrl() {
            return this.model.ImageUrl;
        }

        @Override
        public final String getLinkUrl() {
            // Always an empty string, never null, whatever the model holds; the same holds for the
            // published date below.
            return "";
        }

        @Override
        public final String getPublishedDate() {
            return "";
        }

        @Override
        public final String getSubtitle() {
            return this.model.Subtitle;
        }

        @Override
        public final String getTitle() {
            return this.model.Title;
        }

        @Override
        public final String getType() {
            return this.model.Type;
        }

        @Override
        public final int getId() {
            return this.model.Id;
        }

        /**
         * Leaves model null, so the getters must not be used on an instance built this way.
         */
        public InfomoduleCommonItem() {
        }
    }

    /**
     * Wraps a video-list item: the link comes from its clip link, and image and date are always
     * empty strings.
     */
    public class InfoModuleItemAdapter implements InfoModuleItem {
        private InfomoduleGetVideoListDataListitemModel model;

        public InfoModuleItemAdapter(InfomoduleGetVideoListDataListitemModel infomoduleGetVideoListDataListitemModel) {
            this.model = infomoduleGetVideoListDataListitemModel;
        }

        @Override
        public final String getImageUrl() {
            return "";
        }

        @Override
        public final String getLinkUrl() {
            // The clip link here is the kind of value openVideoLink expects as its link argument.
            return this.model.ClipLink;
        }

        @Override
        public final String getPublishedDate() {
            return "";
        }

        @Override
        public final String getSubtitle() {
            return this.model.Subtitle;
        }

        @Override
        public final String getTitle() {
            return this.model.Title;
        }

        @Override
        public final String getType() {
            return this.model.Type;
        }

        @Override
        public final int getId() {
            return this.model.Id;
        }

        public InfoModuleItemAdapter() {
        }

        /**
         * Parses the link and starts a VIEW intent for it, returning without action when the
         * parsed URI has no path. A null link makes Uri.parse throw, and startActivity throws
         * ActivityNotFoundException when no installed app handles the URI.
         */
        public static void openVideoLink(FragmentActivity activity, String link) {
            Uri uri = Uri.parse(link);
            if (uri == null || uri.getPath() == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
    }

    /**
     * Wraps a PHP-backed item by reading its lowercase public fields; the date is always an empty
     * string.
     */
    public class PhpInfoModuleItemAdapter implements InfoModuleItem {
        private PhpInfomoduleItem item;
        public static final int layoutId = 2130903264;

        public PhpInfoModuleItemAdapter(PhpInfomoduleItem phpInfomoduleItem) {
            this.item = phpInfomoduleItem;
        }

        @Override
        public final String getTitle() {
            return this.item.title;
        }

        @Override
        public final String getSubtitle() {
            return this.item.subtitle;
        }

        @Override
        public final String getPublishedDate() {
            return "";
        }

        @Override
        public final String getType() {
            return this.item.type;
        }

        @Override
        public final String getLinkUrl() {
            // The link is the item's cliplink field.
            return this.item.cliplink;
        }

        @Override
        public final String getImageUrl() {
            // Returns the item's uuid field where other implementations return an image URL, so
            // callers get that value as the image.
            return this.item.uuid;
        }

        @Override
        public final int getId() {
            return this.item.id;
        }

        public PhpInfoModuleItemAdapter() {
        }
    }

    /**
     * Maps the same common list-item model as InfomoduleCommonItem, with its own four layout
     * constants.
     */
    public class InfomoduleCommonImageItem implements InfoModuleItem {
        private InfomoduleCommonDataListitemModel model;
        public static final int layoutIdFirst = 2130837645;
        public static final int layoutIdSecond = 2130837818;
        public static final int layoutIdThird = 2130837819;
        public static final int layoutIdFourth = 2130837820;

        public InfomoduleCommonImageItem(InfomoduleCommonDataListitemModel infomoduleCommonDataListitemModel) {
            this.model = infomoduleCommonDataListitemModel;
        }

        @Override
        public final String getTitle() {
            return this.model.Title;
        }

        @Override
        public final String getSubtitle() {
            return this.model.Subtitle;
        }

        @Override
        public final String getPublishedDate() {
            return "";
        }

        @Override
        public final String getType() {
            return this.model.Type;
        }

        @Override
        public final String getLinkUrl() {
            // Always an empty string, never null.
            return "";
        }

        @Override
        public final String getImageUrl() {
            return this.model.ImageUrl;
        }

        @Override
        public final int getId() {
            return this.model.Id;
        }

        /**
         * Leaves model null, so the getters must not be used on an instance built this way.
         */
        public InfomoduleCommonImageItem() {
        }
    }
}
