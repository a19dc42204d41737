/*
 * List type codes carried as ints in ShopMapHelper's EXTRA_TYPE; SHOP_TYPE_LIST is code 1.
 */
package app.ui;

/** The lists that open the stores' map, by code. */
public final class ShopListConfig {

    private ShopListConfig() {
    }

    public enum Type {
        SHOP_TYPE_LIST(1);

        public final int code;

        Type(int code) {
            this.code = code;
        }
    }
}
