package unnamed;

/**
 * Source of the rows shown by a browse screen.
 */
public class DataSource {
    /**
     * Told when the source's rows change, so the screen can show them again.
     */
    public interface DataListener {
        void onDataChanged();
    }
}
