package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ScrollCompat {

    /**
     * ListView.scrollListBy was new in API level 19, so we can emulate it; by setting the
     * scroll distance to the top position.
     */
    public static void scrollListBy(ListView list, int scrollBy) {
        if (Build.VERSION.SDK_INT >= 19) {
            list.scrollListBy(scrollBy);
            return;
        }
        final int firstPos = list.getFirstVisiblePosition();
        // An empty list or no laid-out first child means there is nothing to scroll.
        if (firstPos == ListView.INVALID_POSITION) {
            return;
        }
        final View firstView = list.getChildAt(0);
        if (firstView == null) {
            return;
        }
        // Example: first child top -10 and scrollBy 30 give -40, so the content moves up by 30
        // pixels.
        final int topOffset = firstView.getTop();
        // Negate because the scrollBy is like moving the camera
        final int scrollTop = topOffset - scrollBy;
        list.setSelectionFromTop(firstPos, scrollTop);
    }
}
