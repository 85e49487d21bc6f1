/*
 * Worker that drains a SequentialExecutor's queue on the delegate's thread. a() claims the
 * executor once, then polls and runs commands one at a time, holding the lock only while polling,
 * and sets the state to IDLE when the queue is empty. run() sets IDLE again if an Error escapes,
 * so the next execute schedules a new worker.
 */
package androidx.camera.core.impl.utils.executor;

import com.bumptech.glide.d_2;

public final class a_2 implements Runnable {
    public final SequentialExecutor a;

    public a_2(SequentialExecutor sequentialExecutor) {
        this.a = sequentialExecutor;
    }

    public final void a() {
        boolean interrupted = false;
        boolean freshWorker = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (a.a) {
                    // The claim happens once per call; later loop passes only poll.
                    if (!freshWorker) {
                        // another worker is already draining the queue
                        if (a.d == SequentialExecutor$WorkerRunningState.RUNNING) {
                            return;
                        }
                        // Bumping the count tells a pending execute (its check against
                        // currentCount) that a worker has started.
                        a.e++;
                        a.d = SequentialExecutor$WorkerRunningState.RUNNING;
                        freshWorker = true;
                    }
                    runnable = (Runnable) a.a.poll();
                    if (runnable == null) {
                        a.d = SequentialExecutor$WorkerRunningState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt flag before each command so it does not leak into the next
                // one; it is restored in the finally block.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException ex) {
                    // Runtime exceptions are logged and the loop goes on; Errors reach run().
                    d_2.g("SequentialExecutor", "Exception while executing runnable " + runnable, ex);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        try {
            a();
        } catch (Error error) {
            // Resets the state under the lock before rethrowing, so the executor is not left
            // marked RUNNING.
            synchronized (this.a.a) {
                this.a.d = SequentialExecutor$WorkerRunningState.IDLE;
                throw error;
            }
        }
    }
}
