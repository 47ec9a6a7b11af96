/*
 * A view that is always gone, draws nothing and measures to zero size; it only carries
 * ConstraintLayout guideline positions in its layout params.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class HiddenView extends View {
    public HiddenView(Context context) {
        super(context);
        super.setVisibility(View.GONE);
    }

    /**
     * Ignores every request, so the GONE set in the constructor through super never changes.
     */
    @Override
    public void setVisibility(int visibility) {
        // visibility is always View.GONE
    }

    @Override
    public void draw(Canvas canvas) {
        // nothing to draw
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Each guideline setter casts the layout params, so the view must be a child of a
     * ConstraintLayout; setting the params again triggers a new layout.
     */
    public void setGuidelineBegin(int begin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.guideBegin = begin;
        setLayoutParams(lp);
    }

    public void setGuidelineEnd(int end) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.guideEnd = end;
        setLayoutParams(lp);
    }

    public void setGuidelinePercent(float percent) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.guidePercent = percent;
        setLayoutParams(lp);
    }
}
