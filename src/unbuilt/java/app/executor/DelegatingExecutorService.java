/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call to it unchanged, so
 * submitting, invoking, waiting and shutting down all act on that one pool. It adds no queueing or
 * bookkeeping of its own. The static activeCount and keepAliveMillis belong to the class rather
 * than to an instance, and they are only initialised here.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Volatile, so a value written by one thread is seen by others; it starts at 0 and is shared
     * by every instance.
     */
    public static volatile int activeCount;
    public static final long keepAliveMillis;
    /**
     * Receives every call, so shutting down the wrapper shuts down this pool for anyone else
     * holding it.
     */
    public final ThreadPoolExecutor executor;

    static {
        // TimeUnit.SECONDS.toMillis(10) gives 10000 milliseconds.
        keepAliveMillis = TimeUnit.SECONDS.toMillis(10L);
        DelegatingExecutorService.activeCount = 0;
    }

    public DelegatingExecutorService(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final boolean awaitTermination(final long timeout, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void execute(final Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final List invokeAll(final Collection collection) throws InterruptedException {
        // Blocks until every task in the collection has completed, then returns their futures in
        // the collection's iteration order.
        return this.executor.invokeAll(collection);
    }

    @Override
    public final List invokeAll(final Collection collection, final long timeout, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final Object invokeAny(final Collection collection) throws InterruptedException, ExecutionException {
        // Returns the result of one task that completed without throwing; if none did,
        // ExecutionException is thrown.
        return this.executor.invokeAny(collection);
    }

    @Override
    public final Object invokeAny(final Collection collection, final long timeout, final TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        // Returns the queued tasks that never started.
        return this.executor.shutdownNow();
    }

    @Override
    public final Future submit(final Runnable runnable) {
        return this.executor.submit(runnable);
    }

    @Override
    public final Future submit(final Callable callable) {
        return this.executor.submit(callable);
    }

    @Override
    public final Future submit(final Runnable runnable, final Object o) {
        return this.executor.submit(runnable, o);
    }

    @Override
    public final String toString() {
        // Delegates, so the text shows the pool's own state and counts.
        return this.executor.toString();
    }
}
