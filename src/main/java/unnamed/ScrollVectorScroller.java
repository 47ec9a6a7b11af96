package unnamed;

import android.graphics.PointF;

public class ScrollVectorScroller extends ScrollingLayoutManager.SmoothScroller {

    public final ScrollingLayoutManager manager;

    public ScrollVectorScroller(ScrollingLayoutManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public PointF a(int targetPosition) {
        // With no children there is no reference position, so there is no direction.
        if (this.a() == 0) {
            return null;
        }
        int firstChildPos = manager.l(manager.d(0));
        // flag bit 0x40000 reverses which side of the first child counts as negative
        boolean directionNegative = (manager.C & 0x40000) != 0 ? (targetPosition > firstChildPos) : (targetPosition < firstChildPos);
        // Example without the flag: target 3 with first child at 10 gives -1. The vector lies on
        // the x axis when u is 0, else on y.
        int direction = directionNegative ? -1 : 1;
        if (manager.u == 0) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }


}
