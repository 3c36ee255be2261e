/*
 * The host keeps ownership of the cart's lists; the adapter only reports which entry the user
 * deleted.
 */
package unnamed;

/**
 * Told by CartAdapter when the user deletes a cart entry; index is the entry's place in the
 * cart's menu list.
 */
public interface CartItemListener {
    void deleteCartItem(int index);
}
