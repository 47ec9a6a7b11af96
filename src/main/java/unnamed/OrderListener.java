/*
 * Callback with no arguments, so a receiver must read the new order itself.
 */
package unnamed;

public interface OrderListener {
    void onOrderChanged();
}
