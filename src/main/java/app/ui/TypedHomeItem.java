/*
 * Mutable row model for the home feed. viewType is fixed at creation and picks the row layout,
 * while span, data and text are set afterwards or through the package-private all-fields
 * constructor.
 */
package app.ui;

/** One row of the home feed: its view type, its width in sixths of the grid and what it shows. */
public class TypedHomeItem {
    public static final int TYPE_PAGER = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_LAYOUT = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_INFO = 5;
    public static final int TYPE_RANKING = 6;
    public static final int TYPE_SALE_PAGE = 7;

    public final int viewType;
    /**
     * Six is the full grid width, so a default row spans the whole line and a span of 3 fills half
     * of it.
     */
    public int span = 6;
    /** The block, content or sale page of the row. */
    public Object data;
    /** The title of a section, the rank label of a ranking row. */
    public String text;

    public TypedHomeItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Used for rows built in one step: it chains to the public constructor, then sets span, data
     * and text.
     */
    TypedHomeItem(int viewType, int span, Object data, String text) {
        this(viewType);
        this.span = span;
        this.data = data;
        this.text = text;
    }
}
