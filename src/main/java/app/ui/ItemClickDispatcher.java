/*
 * A holder that cannot be instantiated, for the nested callback interface that receives a clicked
 * row's position.
 */
package app.ui;

/** Hands an item click on to its listener by position. */
final class ItemClickDispatcher {
    private ItemClickDispatcher() {
    }

    interface ItemClickListener {
        void onItemClicked(int position);
    }
}
