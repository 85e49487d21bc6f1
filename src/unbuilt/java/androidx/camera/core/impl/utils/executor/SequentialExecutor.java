/*
 * Runs submitted commands one at a time, in submission order, on the delegate executor b. Commands
 * wait in the deque a, whose monitor also guards the state d and the start count e. A submission
 * made while the state is IDLE or QUEUING also hands the worker c to the delegate. Any other
 * submission only enqueues. The worker moves the state to RUNNING and back to IDLE. The count e
 * lets execute tell whether a worker has already started before it marks the state QUEUED.
 */
package androidx.camera.core.impl.utils.executor;

import dispatch.ExecutorTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
    /**
     * Pending commands, taken from the head by the worker; also the lock for d and e.
     */
    public final ArrayDeque a = new ArrayDeque();

    /**
     * Single worker runnable given to the delegate for every scheduling.
     */
    public final a_2 c = new a_2(this);

    public SequentialExecutor$WorkerRunningState d = SequentialExecutor$WorkerRunningState.IDLE;

    // incremented each time a worker starts draining the queue
    public long e = 0L;

    /**
     * Delegate that runs the worker; it never runs commands directly.
     */
    public final Executor b;

    public SequentialExecutor(Executor executor) {
        // getClass() throws NullPointerException on a null executor.
        executor.getClass();
        this.b = executor;
    }

    @Override
    public final void execute(Runnable command) {
        long currentCount;
        command.getClass();
        ExecutorTask task;
        synchronized (a) {
            SequentialExecutor$WorkerRunningState state = d;
            if (state == SequentialExecutor$WorkerRunningState.RUNNING
                    || state == SequentialExecutor$WorkerRunningState.QUEUED) {
                // A worker is running or already scheduled and will poll this entry, so nothing
                // more is submitted.
                a.add(command);
                return;
            }
            // Snapshot compared at the end: if e has moved, a worker started after this point.
            currentCount = e;
            // Kept in a local so the failure path can find and remove this exact entry.
            task = new ExecutorTask(1, command);
            a.add(task);
            d = SequentialExecutor$WorkerRunningState.QUEUING;
        }

        try {
            b.execute(c);
        } catch (Error | RuntimeException th) {
            synchronized (a) {
                SequentialExecutor$WorkerRunningState state = d;
                boolean removed = (state == SequentialExecutor$WorkerRunningState.IDLE
                        || state == SequentialExecutor$WorkerRunningState.QUEUING)
                        && a.removeLastOccurrence(task);
                if (!(th instanceof RejectedExecutionException) || removed) {
                    throw th;
                }
            }
            return;
        }

        // Unlocked read is only a shortcut; the decision is checked again under the lock.
        if (d == SequentialExecutor$WorkerRunningState.QUEUING) {
            synchronized (a) {
                // An unchanged count means no worker has started yet, so the state becomes QUEUED
                // and later submissions just enqueue; otherwise the running worker owns the state.
                if (e == currentCount
                        && d == SequentialExecutor$WorkerRunningState.QUEUING) {
                    d = SequentialExecutor$WorkerRunningState.QUEUED;
                }
            }
        }
    }
}
