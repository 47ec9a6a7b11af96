package unnamed;

import android.app.Activity;

/**
 * Gives access to the host activity and toggles its progress indicator.
 */
public interface ActivityHost2 {
    Activity getActivity();
    void setProgressVisible(boolean progressVisible);
}
