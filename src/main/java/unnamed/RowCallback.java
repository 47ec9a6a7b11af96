package unnamed;

/**
 * Receives a bound row with its position, and separate text messages.
 */
public interface RowCallback {
    void onRowBound(DocumentaryCollection rowItem, int rowPosition);

    void onMessage(String message);
}
