package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Activity that hosts a data presenter: a Context for its repositories and the fragment manager
 * for its dialogs.
 */
public abstract class HostActivity extends TimeoutActivity {
    /**
     * Support fragment manager, for showing dialog fragments over this activity.
     */
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
