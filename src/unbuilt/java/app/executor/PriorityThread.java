/*
 * Thread whose run behaviour depends on which constructor built it. The Runnable constructor gives
 * mode 0, which lowers the thread to Android priority 9 and runs the task. The name-and-group
 * constructor gives mode 1, which drops to priority 19 and waits until interrupted. The name-only
 * constructor gives mode 2, which keeps taking segments under SegmentNode.lock and handles each
 * one outside the lock.
 */
package app.executor;

import android.os.Process;

import app.widget.AppUtils;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    // 0: runs the given task, 1: parks forever, 2: drains queued segments
    public final int mode;

    public PriorityThread(final Runnable runnable) {
        super(runnable);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // An InterruptedException only restarts this loop; mode 2 ends only through the
                // head check.
                while (true) {
                    try {
                        while (true) {
                            final ReentrantLock lock = app.io.SegmentNode.lock;
                            lock.lock();
                            final app.io.SegmentNode segment;
                            try {
                                segment = AppUtils.takeSegment();
                                // Identity check: taking the node equal to SegmentNode.head clears
                                // head and ends run. If takeSegment returns null while head is
                                // null, this also ends the loop.
                                if (segment == app.io.SegmentNode.head) {
                                    app.io.SegmentNode.head = null;
                                    return;
                                }
                            }
                            finally {
                                lock.unlock();
                            }
                            // The segment is handled after unlock, so the lock is not held while
                            // it runs.
                            if (segment != null) {
                                segment.handle();
                            }
                        }
                    }
                    catch (InterruptedException ex) {}
                }
            }
            case 1: {
                Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // Looping on wait absorbs spurious wakeups and notify calls; only an
                            // interrupt leaves the loop, after which run returns.
                            this.wait();
                        }
                    }
                    catch (InterruptedException ex2) {
                    }
                }
                break;
            }
            case 0: {
                Process.setThreadPriority(9);
                super.run();
            }
        }
    }

    public PriorityThread(final String name) {
        super(name);
        this.mode = 2;
    }

    public PriorityThread(final String name, final ThreadGroup group) {
        super(group, name);
        this.mode = 1;
    }
}
