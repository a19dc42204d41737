/*
 * A mutable slot for one ImageLoader; it starts out null.
 */
package app.ui;

/** The image loader of the screen in front; null while there is none. */
final class ImageLoaderHolder {
    ImageLoader imageLoader;
}
