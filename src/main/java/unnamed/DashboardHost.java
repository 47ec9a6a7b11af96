package unnamed;

import android.app.Activity;

/**
 * What the home screen offers to the presenters of its rows.
 */
public interface DashboardHost {
    Activity getHostActivity();

    /**
     * Called by a presenter when the rows shown need building again.
     */
    void reloadRows();
}
