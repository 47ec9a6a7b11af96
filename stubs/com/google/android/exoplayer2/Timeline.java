// Stand-in for ExoPlayer 2's Timeline: one window of one period, seekable when its duration is known.
package com.google.android.exoplayer2;

public class Timeline {
    public final long durationUs;

    public Timeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public static final class Window {
        public boolean isSeekable;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;
        public long durationUs = C.TIME_UNSET;

        public long getPositionInFirstPeriodMs() {
            return C.usToMs(positionInFirstPeriodUs);
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }
    }

    public static final class Period {
        public long durationUs = C.TIME_UNSET;

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }

        public long getDurationUs() {
            return durationUs;
        }

        public long getPositionInWindowMs() {
            return 0;
        }
    }

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getWindowCount() {
        return durationUs == 0 ? 0 : 1;
    }

    public int getPeriodCount() {
        return getWindowCount();
    }

    /**
     * This sets only isSeekable and durationUs and ignores index, whereas ExoPlayer fills every
     * field of the window for that index.
     */
    public Window getWindow(int index, Window window) {
        window.isSeekable = durationUs != C.TIME_UNSET;
        window.durationUs = durationUs;
        return window;
    }

    public Period getPeriod(int index, Period period) {
        period.durationUs = durationUs;
        return period;
    }
}
