package unnamed;

import android.graphics.PointF;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollVectorScroller extends ScrollingLayoutManager.SmoothScroller {

    public final ScrollingLayoutManager manager;

    public ScrollVectorScroller(ScrollingLayoutManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // With no children there is no reference position, so there is no direction.
        if (this.getChildCount() == 0) {
            return null;
        }
        int firstChildPos = manager.getPosition(manager.getChildAt(0));
        // flag bit 0x40000 reverses which side of the first child counts as negative
        boolean directionNegative = (manager.mFlag & 0x40000) != 0 ? (targetPosition > firstChildPos) : (targetPosition < firstChildPos);
        // Example without the flag: target 3 with first child at 10 gives -1. The vector lies on
        // the x axis when mOrientation is HORIZONTAL, else on y.
        int direction = directionNegative ? -1 : 1;
        if (manager.mOrientation == RecyclerView.HORIZONTAL) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }


}
