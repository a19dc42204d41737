package app.ui;

/** The sort order of a sale-page list, by its one-letter code (url parameter "o"). */
public enum SortOrder {
    c, h, l, n
}
