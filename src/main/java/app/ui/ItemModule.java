/*
 * A menu row for one ContentType; its title is looked up at construction by the enum's name, in a
 * static map read through reflection.
 */
package app.ui;

import java.util.Map;

/** An info module row (articles, albums or videos) titled as the build settings name it. */
public class ItemModule extends ItemMenu {
    public final ContentType contentType;

    public ItemModule(ContentType contentType) {
        this.contentType = contentType;
        // A map without this name leaves the title null; only reflective failures are caught, and
        // they become an IllegalStateException, so construction fails outright.
        try {
            this.title = (String) ((Map) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null))
                    .get(contentType.name());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
