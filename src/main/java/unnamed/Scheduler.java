/*
 * Schedules Runnables on Workers that subclasses create, returning RxJava Disposables. Each direct
 * call creates its own worker and wraps the plugin-decorated task so that the wrapper disposes
 * that worker. Periodic work is driven by PeriodicTask: it runs the task, then reschedules itself
 * on the same worker at fixed offsets from a start time, and puts each new disposable into the
 * SequentialDisposable the caller holds. Times come from the wall clock, so a large clock jump is
 * detected and the schedule is rebased.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    /**
     * Read once from the rx2.scheduler.drift-tolerance system property, in minutes with a default
     * of 15, and kept in nanoseconds.
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    /**
     * Converts wall-clock milliseconds to the requested unit, so nanosecond results have only
     * millisecond precision.
     */
    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public abstract Worker createWorker();

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirectDelayed(run, 0, TimeUnit.NANOSECONDS);
    }

    /**
     * The worker serves only this task, and ScheduledRunnable disposes it after the run or on
     * dispose.
     */
    public Disposable scheduleDirectDelayed(Runnable run, long delay, TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

        w.scheduleDelayed(task, delay, unit);

        return task;
    }

    public Disposable schedulePeriodicDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        DisposableTask task = new DisposableTask(decoratedRun, w);

        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);
        // EmptyDisposable from the worker is returned as is. Otherwise the caller gets the
        // DisposableTask, whose dispose ends the runs by disposing the worker.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return task;
    }

    public static abstract class Worker implements Disposable {

        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit);


        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // first holds the disposable of the initial delayed run, and sd starts out wrapping
            // first. Each PeriodicTask run puts the next scheduled run into sd, so disposing sd
            // cancels whichever run is pending.
            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            long periodInNanoseconds = unit.toNanos(period);

            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            // Example: now 0 with initialDelay 2 s and period 1 s gives a start of 2 s, and the
            // following runs target 3 s, 4 s and so on.
            long firstStartNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

            PeriodicTask periodicTask = new PeriodicTask(firstStartNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);

            Disposable d = scheduleDelayed(periodicTask, initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }

        public final class PeriodicTask implements Runnable {
            public final Runnable delegate;

            public final SequentialDisposable subscription;

            public final long periodNanos;

            /**
             * lastRunNanos is the clock at the previous run, startNanos the base that ticks are
             * counted from, and runCount the number of ticks scheduled so far.
             */
            public long lastRunNanos;
            public long startNanos;
            public long runCount;

            public PeriodicTask(long startNanos, Runnable decoratedRun, long lastRunNanos, SequentialDisposable subscription, long periodNanos) {
                this.delegate = decoratedRun;
                this.subscription = subscription;
                this.periodNanos = periodNanos;
                this.lastRunNanos = lastRunNanos;
                this.startNanos = startNanos;
            }

            @Override
            public void run() {
                delegate.run();

                // Once the subscription is disposed the task stops rescheduling itself, after the
                // current run has finished.
                if (!subscription.isDisposed()) {
                    long nextTick;

                    long nowNanoseconds = now(TimeUnit.NANOSECONDS);
                    // a clock jump beyond the drift tolerance restarts the schedule from now
                    if (nowNanoseconds + driftToleranceNanos < lastRunNanos || nowNanoseconds >= lastRunNanos + periodNanos + driftToleranceNanos) {

                        // Example: period 1 s, runCount 4, and the clock jumps forward an hour to
                        // N. The next tick is N + 1 s, runCount becomes 5 and startNanos becomes N
                        // − 4 s, so later ticks stay one second apart from the new base.
                        nextTick = nowNanoseconds + periodNanos;

                        startNanos = nextTick - (periodNanos * (++runCount));
                    } else {
                        // Ticks are counted from startNanos, not from the last run, so a slow run
                        // does not push later ticks back. With start 0 and period 1 s, a third run
                        // ending at 3.4 s still targets 4 s, a delay of 0.6 s.
                        nextTick = startNanos + (++runCount) * periodNanos;
                    }

                    lastRunNanos = nowNanoseconds;
                    subscription.replace(scheduleDelayed(this, nextTick - nowNanoseconds, TimeUnit.NANOSECONDS));
                }
            }
        }
    }

    /**
     * Wraps a periodic delegate. dispose sets the flag so runs already queued do nothing, and
     * disposes the worker so that no more runs are scheduled.
     */
    public static final class DisposableTask implements Disposable, Runnable {
        public final Runnable delegate;

        public final Worker worker;

        public volatile boolean disposed;

        public DisposableTask(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    delegate.run();
                } catch (Throwable ex) {
                    // Fatal errors are thrown here first. Other errors dispose the worker, ending
                    // the periodic schedule, and are rethrown unchecked.
                    Exceptions.throwIfFatal(ex);
                    worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

    }

    public static final class ScheduledRunnable implements Disposable, Runnable {
        public final Runnable delegate;

        public final Worker worker;

        public Thread runner;

        public ScheduledRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void run() {
            // runner is set while the delegate runs. The finally disposes the worker even when the
            // delegate throws, and runner is cleared only after that call, so dispose sees its own
            // thread.
            runner = Thread.currentThread();
            try {
                delegate.run();
            } finally {
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // Disposing from the running thread on a NewThreadWorker calls shutdown() instead of dispose.
            if (runner == Thread.currentThread() && worker instanceof NewThreadWorker) {
                ((NewThreadWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

    }
}
