/*
 * Wraps one mutable list of picture url strings, reached as inner.items; both levels are created
 * eagerly and are never null.
 */
package app.ui;

import java.util.ArrayList;

/** The picture urls of a gallery, in inner.items; an empty url is a place without a picture. */
final class ItemsHolder {
    final Items inner = new Items();

    static final class Items {
        final ArrayList<String> items = new ArrayList<String>();
    }
}
