/*
 * A one-method contract through which implementers supply a DeepLinkResolver.
 */
package app.ui;

/** Hands out the app's link resolver. */
public interface ComponentProvider {
    DeepLinkResolver getComponentProvider();
}
