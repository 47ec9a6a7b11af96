package unnamed;

import androidx.core.view.ViewCompat;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Touch listener that scrolls while the pointer sits near an edge. Subclasses supply scrollBy and
 * the per-axis scroll checks. Array index 0 is x and 1 is y.
 */
public abstract class AutoScrollListener implements View.OnTouchListener {

    /**
     * Interpolator defining the velocity curve.
     */
    public final Interpolator interpolator = new AccelerateInterpolator();
    public final View view;
    // configurations
    public boolean enabled, consumeEvents;
    public int edgeType;
    public float[] maxEdge;
    public float[] minEdge;
    public float[] maxVelocity;
    public float[] minVelocity;
    public float[] velocityScale;
    public int delay;
    // local states
    public final ScrollState scroller = new ScrollState();
    public Runnable scrollRunnable;
    public boolean running, delayed, delayPhase, pendingDown;

    /**
     * Default Constructor
     *
     * @param targetView The target view that can be scroll by this.
     */
    public AutoScrollListener(View targetView) {
        // The arrays must exist before the setters below, which write into them.
        this.minEdge = new float[]{0, 0};
        this.maxEdge = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.velocityScale = new float[]{0, 0};
        this.minVelocity = new float[]{0, 0};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};

        float density = Resources.getSystem().getDisplayMetrics().density;

        // default Maximum Velocity
        float maxVel = (int) (1575 * density + 0.5f);
        setMaxVelocity(maxVel, maxVel);
        // default Minimum Velocity
        float minVel = (int) (315 * density + 0.5f);
        setMinVelocity(minVel, minVel);

        // default Edge Type
        setEdgeType(1);
        // default Maximum Edges
        setMaxEdge(Float.MAX_VALUE, Float.MAX_VALUE);
        // default Minimum Edges
        setMinEdge(0.2f, 0.2f);
        // default Velocity scale ratio.
        setVelocityScale(1, 1);
        // default Delay
        setDelay(tapTimeout);
        // default Ramp up time
        setRampUpDuration(500);
        // default max time
        setMaxDuration(500);

        this.view = targetView;
    }

    /**
     * Clamp function for Float
     */
    public static float clamp(float value, float lo, float hi) {
        if (value > hi)
            return hi;
        if (value < lo)
            return lo;
        return value;
    }

    /**
     * Clamp function for Integer
     */
    public static int clamp(int value, int lo, int hi) {
        if (value > hi)
            return hi;
        if (value < lo)
            return lo;
        return value;
    }

    /**
     * Returns the amount of overlap between {@param fromEnd} and the target area,
     * where 0 indicates no overlap and the {@param fromEnd} indicates full overlap.
     */
    public final float getEdgeValue(float fromEnd, float edge) {
        // A zero edge size would divide by zero below.
        if (edge == 0) {
            return 0;
        }
        switch (edgeType) {
            case 0:
            case 1:
                // Types 0 and 1 are linear from 1 at the border down to 0 at edge depth, e.g. edge
                // 100 and fromEnd 25 give 0.75. A pointer outside the view gives 1 only for type 1
                // while already running.
                if (fromEnd < edge) {
                    if (fromEnd >= 0) {
                        return 1 - fromEnd / edge;
                    }
                    if (running && (edgeType == 1)) {
                        return 1;
                    }
                }
                break;

            case 2:
                // Type 2 counts only outside the view and grows without bound, e.g. -50 against
                // edge 100 gives 0.5. The result is clamped later.
                if (fromEnd < 0) {
                    return fromEnd / -edge;
                }
                break;
        }
        return 0;
    }

    /**
     * Compute the proportion to scroll for a given controller, positioned {@param coordinate} along
     * the border of length {@param size}, where {@param margin} is considered to be inside the
     * border.
     */
    public final float computeDeltaForEdge(float margin, float size, float maxEdge, float coordinate) {
        // Edge depth is a fraction of size, capped, e.g. margin 0.2 and size 500 give 100.
        float edge = clamp(margin * size, 0, maxEdge);
        float value = getEdgeValue(size - coordinate, edge);
        // Positive toward the far end, negative toward the start. When both edges overlap the
        // pointer, the two parts offset each other.
        value -= getEdgeValue(coordinate, edge);

        float proportion;
        if (value < 0) {
            // The interpolator is applied to the magnitude so both directions curve alike. With t²
            // acceleration, 0.75 becomes 0.5625.
            proportion = -interpolator.getInterpolation(-value);
        } else if (value > 0) {
            proportion = interpolator.getInterpolation(value);
        } else {
            return 0;
        }
        return clamp(proportion, -1, 1);
    }

    /**
     * Compute the speed along the axis.
     */
    public final float computeScrollSpeed(int axis, float absMotion, float width, float height) {
        float value = computeDeltaForEdge(minEdge[axis], width, maxEdge[axis], absMotion);
        if (value == 0) {
            return 0;
        }
        float scale = velocityScale[axis];
        float minSpeed = minVelocity[axis];
        float maxSpeed = maxVelocity[axis];

        // Example: 0.5625 × (0.001 × 500) ≈ 0.28 px/ms, which at density 2 is raised to the 0.63
        // minimum.
        float targetVelocity = value * (scale * height);
        if (value > 0) {
            return clamp(targetVelocity, minSpeed, maxSpeed);
        } else {
            // Clamping the magnitude keeps the sign of the velocity.
            return -clamp(-targetVelocity, minSpeed, maxSpeed);
        }
    }

    /**
     * Set whether the controller is enabled.
     */
    public AutoScrollListener setEnabled(boolean enabled) {
        // Turning the listener off mid-scroll starts the normal stop.
        if (this.enabled && !enabled) {
            requestStop();
        }
        this.enabled = enabled;
        return this;
    }

    /**
     * Sets the edge size, relative to the view size, in which scrolling is triggered.
     */
    public AutoScrollListener setMinEdge(float x, float y) {
        this.minEdge[0] = x;
        this.minEdge[1] = y;
        return this;
    }

    /**
     * Sets the maximum absolute edge size in which scrolling is triggered.
     */
    public AutoScrollListener setMaxEdge(float x, float y) {
        this.maxEdge[0] = x;
        this.maxEdge[1] = y;
        return this;
    }

    /**
     * Set the type of edge behavior for the controller: 0 and 1 use edges inside the view,
     * 1 keeps scrolling while the pointer is outside, 2 uses edges outside the view.
     * <p>
     * Default is 1.
     */
    public AutoScrollListener setEdgeType(int type) {
        this.edgeType = type;
        return this;
    }

    /**
     * <p>
     * Controls the velocity values along both axes when the pointer is at the maximum scroll
     * velocity within the widget.
     * </p>
     */
    public AutoScrollListener setMaxVelocity(float maxVelocityX, float maxVelocityY) {
        // Stored per millisecond, since frame timing is measured in milliseconds.
        this.maxVelocity[0] = maxVelocityX / 1000f;
        this.maxVelocity[1] = maxVelocityY / 1000f;
        return this;
    }

    /**
     * <p>
     * Controls the velocity values along both axes when the pointer is at the minimum scroll
     * velocity necessary to successfully trigger scrolling within the widget.
     * </p>
     */
    public AutoScrollListener setMinVelocity(float minVelocityX, float minVelocityY) {
        this.minVelocity[0] = minVelocityX / 1000f;
        this.minVelocity[1] = minVelocityY / 1000f;
        return this;
    }

    /**
     * Controls the scroll velocity as a factor of the target view size.
     */
    public AutoScrollListener setVelocityScale(float scaleX, float scaleY) {
        this.velocityScale[0] = scaleX / 1000f;
        this.velocityScale[1] = scaleY / 1000f;
        return this;
    }

    /**
     * Controls the amount of time that the user must maintain pressure over the controller before
     * scrolling.
     * <p>
     * Initial delay defaults to {@link ViewConfiguration#getTapTimeout()}.
     *
     * @param delay Amount of delay in milliseconds.
     */
    public AutoScrollListener setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Sets the amount of time, in milliseconds, in which the scroller will reach maximum velocity
     * for both axes.
     *
     * @param durationMillis Amount of time in milliseconds.
     */
    public AutoScrollListener setRampUpDuration(int durationMillis) {
        scroller.setRampUpDuration(durationMillis);
        return this;
    }

    /**
     * Sets the maximum amount of time, in milliseconds, over which scrolling slows down
     * after it has been stopped.
     *
     * @param durationMillis Amount of time in milliseconds.
     */
    public AutoScrollListener setMaxDuration(int durationMillis) {
        scroller.setMaxDuration(durationMillis);
        return this;
    }

    public abstract void scrollBy(int dx, int dy);

    public abstract boolean canScrollHorizontally(int direction);

    public abstract boolean canScrollVertically(int direction);

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (!enabled) {
            return false;
        }

        switch (e.getActionMasked()) {
            // DOWN resets the delay and pending-cancel state, then falls through so the same event
            // sets a velocity.
            case MotionEvent.ACTION_DOWN:
                pendingDown = true;
                delayed = false;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The edge is measured against v's size, while the speed scales with the target
                // view's size.
                float velX = computeScrollSpeed(0,
                        e.getX(),
                        v.getWidth(),
                        view.getWidth());
                float velY = computeScrollSpeed(1,
                        e.getY(),
                        v.getHeight(),
                        view.getHeight());
                scroller.setVelocity(velX, velY);

                // Starts only when a non-zero direction can actually scroll on some axis.
                if (!running && shouldScroll()) {
                    startScroll();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                requestStop();
                // Events are consumed only while scrolling, and only if consumeEvents is set.
                return consumeEvents && running;
        }
        return consumeEvents && running;
    }

    /**
     * During the delay the scroller has not started, so clearing running is enough; the runnable
     * exits at its first check. Otherwise the scroll ramps down, and running stays true until that
     * finishes.
     */
    public final void requestStop() {
        if (delayPhase) {
            running = false;
        } else {
            scroller.stop();
        }
    }

    /**
     * A zero velocity divides 0 by 0 into NaN, and the cast turns that into direction 0, meaning
     * no scroll on that axis.
     */
    public boolean shouldScroll() {
        final ScrollState scroller = this.scroller;
        final int verticalDir = scroller.getDirectionY();
        final int horizontalDir = scroller.getDirectionX();

        boolean shouldScroll = verticalDir != 0 && canScrollVertically(verticalDir);
        shouldScroll = shouldScroll || (horizontalDir != 0) && canScrollHorizontally(horizontalDir);
        return shouldScroll;
    }

    public final void startScroll() {

        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }
        running = true;
        delayPhase = true;

        // Only the first start after DOWN waits the delay. Later restarts within the same gesture
        // run at once.
        if (delayed || delay <= 0) {
            scrollRunnable.run();
        } else {
            view.postDelayed(scrollRunnable, delay);
        }
        delayed = true;
    }

    /**
     * Once auto-scroll begins, the view's own press or click handling for this gesture is
     * cancelled.
     */
    public void sendCancelEvent() {

        final long now = SystemClock.uptimeMillis();
        final MotionEvent cancel = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0, 0, 0 /* metaState */);
        view.onTouchEvent(cancel);
        cancel.recycle();
    }

    public static class ScrollState {
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        // Internal bookkeeping
        public long lastUpdateTime = 0;
        public float velocityX;
        public float velocityY;
        public int deltaX = 0;
        public int deltaY = 0;
        public int rampUpDuration;
        public int maxDuration;
        public int rampDownDuration;
        public float rampFactor;

        public void computeScrollDelta() {

            // lastUpdateTime is still 0 only when start() was never called.
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            final long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp runs 0 to 0.5 while speeding up and 0.5 to 1 after stop. easeOut maps these
            // to 0, up to a peak of 1, back down to 0. For example, easeOut(0.25) = 0.75.
            final float factor = easeOut(computeRampValue(now));
            final long elapsedTime = now - lastUpdateTime;
            lastUpdateTime = now;

            float impact = factor * elapsedTime;
            // Truncated toward zero, e.g. 0.63 px/ms × 16 ms at factor 1 gives 10 px. Very slow
            // frames may move 0.
            deltaX = (int) (velocityX * impact);
            deltaY = (int) (velocityY * impact);
        }

        public void setVelocity(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        public void setMaxDuration(int duration) {
            this.maxDuration = duration;
        }

        public int getDeltaX() {
            return deltaX;
        }

        public void setRampUpDuration(int duration) {
            this.rampUpDuration = duration;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // True only after stop() and once the ramp-down time has also passed.
            return stopTime > 0
                    && AnimationUtils.currentAnimationTimeMillis() > stopTime + rampDownDuration;
        }

        public final float easeOut(float t) {
            return -4 * t * t + 4 * t;
        }

        public final float computeRampValue(long now) {

            if (now < startTime) {
                return 0;
            }
            // after stop
            if (stopTime >= 0L && now >= stopTime) {
                // Resumes the curve from where it was at stop. Stopped at the 0.5 peak, the ramp
                // goes from 0.5 to 1, with factor falling from 1 to 0. Stopped at 0.25, it starts
                // at 0.75, factor 0.75, so there is no jump.
                return 1 - rampFactor + rampFactor * clamp((now - stopTime) / (float) rampDownDuration, 0, 1);
            }

            // Reaches the 0.5 peak after rampUpDuration, e.g. 250 of 500 ms gives 0.25, for factor
            // 0.75.
            return clamp((float) (now - startTime) / rampUpDuration, 0, 1) * 0.5f;
        }

        public void stop() {

            final long now = AnimationUtils.currentAnimationTimeMillis();
            // Ramp-down lasts as long as the scroll has run, up to maxDuration, so short scrolls
            // stop sooner.
            rampDownDuration = clamp((int) (now - startTime), 0, maxDuration);
            rampFactor = computeRampValue(now);
            stopTime = now;
        }

        public void start() {

            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            lastUpdateTime = startTime;
            rampFactor = 0.5f;
            deltaX = 0;
            deltaY = 0;
        }
    }

    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {

            // Cleared running ends the frame loop without posting again.
            if (!running) {
                return;
            }

            // The scroller clock starts on the first run after the delay, not at touch time.
            if (delayPhase) {
                delayPhase = false;
                scroller.start();
            }

            final ScrollState scroller = AutoScrollListener.this.scroller;
            if (scroller.isFinished() || !shouldScroll()) {
                running = false;
                return;
            }

            if (pendingDown) {
                pendingDown = false;
                sendCancelEvent();
            }

            scroller.computeScrollDelta();
            int distanceX = scroller.getDeltaX();
            int distanceY = scroller.getDeltaY();
            scrollBy(distanceX, distanceY);
            // Posts itself every animation frame until finished or no longer scrollable.
            ViewCompat.postOnAnimation(view, this);
        }
    }

    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
}
