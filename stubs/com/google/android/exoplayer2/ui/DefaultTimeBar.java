// Stand-in for ExoPlayer 2's DefaultTimeBar: draws the played and buffered parts; D-pad left/right scrub by 5 s.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultTimeBar extends View implements TimeBar {
    private final CopyOnWriteArrayList<OnScrubListener> listeners = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint();
    private long position;
    private long bufferedPosition;
    private long duration;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled() && duration > 0 && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Fixed 5 s step, whereas ExoPlayer steps by a twentieth of the duration unless told
            // otherwise.
            long target = Math.max(0, Math.min(duration, position + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -5000 : 5000)));
            // Start, move and stop fire together for each key, where ExoPlayer delays the stop.
            for (OnScrubListener l : listeners) {
                l.onScrubStart(this, position);
                l.onScrubMove(this, target);
                l.onScrubStop(this, target, false);
            }
            setPosition(target);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        if (duration > 0) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, w * bufferedPosition / duration, h, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, w * position / duration, h, paint);
        }
    }
}
