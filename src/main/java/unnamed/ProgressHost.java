/*
 * Lets callers reach a host Activity and toggle its progress indicator.
 */
package unnamed;

import android.app.Activity;

public interface ProgressHost {
    Activity getActivity();
    void setProgressVisible(boolean progressVisible);
}
