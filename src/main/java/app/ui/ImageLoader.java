/*
 * Wraps Universal Image Loader behind one process-wide instance. init builds display options with
 * the placeholder for loading, empty and failed pictures, sets the library up once, and stores the
 * options. displayImage then passes those options with every call, after a system property may
 * have swapped the URL's host. getInstance falls back to init with placeholder 0 and no disk cache
 * when nothing has been set up.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app's image loader: shows a picture from a URL, with the placeholder while it loads. */
public final class ImageLoader {
    private static ImageLoader instance;

    private final DisplayImageOptions options;
    /** The pictures being shown; clear(view) stops the one still loading into a view. */
    public final Cache cache = new Cache();

    private ImageLoader(DisplayImageOptions options) {
        this.options = options;
    }

    /** Sets up loading once per process; the placeholder shows until a picture arrives. */
    public static synchronized void init(Context context, int placeholderRes, boolean cacheOnDisk) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The library keeps its first configuration, so a later init changes only the options this
        // class passes with each display call.
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
        // Each init replaces the instance, so the newest placeholder and disk setting win.
        instance = new ImageLoader(options);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            init(context, 0, false);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public void load(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(standIn(url), imageView, options);
    }

    /** With the stand-in server set (ApiConfig.HOST_PROPERTY), every picture is asked of it. */
    private static String standIn(String url) {
        String standIn = System.getProperty(ApiConfig.HOST_PROPERTY);
        Uri uri = url == null ? null : Uri.parse(url);
        // When the property is set and the URL has a host, the result is http, then the property
        // value, then the URL's encoded path. The scheme, port, query and fragment of the given
        // URL are therefore not carried over. Without the property or a host, the URL is used as
        // is.
        return standIn == null || uri == null || uri.getHost() == null ? url : "http://" + standIn + uri.getEncodedPath();
    }

    public static final class Cache {
        public void clear(ImageView imageView) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
        }
    }
}
