// Stand-in for ExoPlayer 2's AspectRatioFrameLayout: a FrameLayout that keeps the video's aspect ratio.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    public @interface ResizeMode {
    }

    public int resizeMode;
    public float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeMode(@ResizeMode int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always fits inside, whatever resizeMode is, and skips ExoPlayer's 1% deformation
        // tolerance.
        if (aspectRatio > 0 && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            int width = getMeasuredWidth(), height = getMeasuredHeight();
            if (width > height * aspectRatio) {
                width = (int) (height * aspectRatio);
            } else {
                height = (int) (width / aspectRatio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
