package unnamed;

import com.garrilia.entity.Serie;

/**
 * Outcome of loading one series with its episodes.
 */
public interface LoadCallback {
    void onSerieLoaded(Serie serie);

    /**
     * A failure arrives as an Exception rather than as a parsed message string.
     */
    void onError(Exception e);
}
