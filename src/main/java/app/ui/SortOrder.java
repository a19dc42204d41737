/*
 * The constant names are the codes themselves, declared in the sort choices' order.
 */
package app.ui;

/**
 * The sort order of a sale-page list, by its one-letter code (url parameter "o"), in the order of
 * the list's sort choices: most sold, newest, lowest price, highest price.
 */
public enum SortOrder {
    c, n, l, h
}
