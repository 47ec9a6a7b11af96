/*
 * Returns root.findViewById(id), typed as whatever view the caller expects.
 */
package unnamed;

import android.view.View;

public class ViewFinder {
    public <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
