/*
 * Passed as Serializable in fragment arguments and to sale-page menu actions.
 */
package app.ui;

/** Whose category or sale page: the shop's own or the mall's. */
public enum ShopType {
    Shop, Mall
}
