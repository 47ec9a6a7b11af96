/*
 * Receives failures as an exception, a plain message, or a connection message.
 */
package unnamed;

public interface ErrorListener {
    void onError(Exception e);

    void onErrorMessage(String message);

    void onConnectionError(String message);
}
