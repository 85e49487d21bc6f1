/*
 * Thread factory that wraps each runnable in a PriorityRunnable and runs it on a mode-0
 * PriorityThread, named from namePrefix and a per-factory counter.
 */
package app.executor;

import app.tasks2.PriorityRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber;
    public final CookieWriter owner;
    public final String namePrefix;
    public final ThreadPolicy policy;
    public final boolean strictMode;

    public PriorityThreadFactory(final CookieWriter owner, final String namePrefix, final boolean strictMode) {
        // policy is always ThreadPolicy.DEFAULT; the constructor takes no argument for it.
        ThreadPolicy policy = ThreadPolicy.DEFAULT;
        this.threadNumber = new AtomicInteger();
        this.owner = owner;
        this.namePrefix = namePrefix;
        this.policy = policy;
        this.strictMode = strictMode;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final PriorityRunnable task = new PriorityRunnable(4, this, runnable, false);
        // Throws NullPointerException when owner is null.
        this.owner.getClass();
        final Thread thread = new PriorityThread(task);
        // getAndIncrement starts at 0, so the first thread's name ends in -thread-0 and the
        // second's in -thread-1, even when threads are made concurrently.
        thread.setName("glide-" + this.namePrefix + "-thread-" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
