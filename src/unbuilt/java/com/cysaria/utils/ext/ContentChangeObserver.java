package com.cysaria.utils.ext;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.z1_2;

import j$.util.Objects;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.channels.m_2;
import kotlinx.coroutines.channels.n_2;

import sync.ChangeFlag;

/**
 * One observer class for three targets, picked by kind; it is built with a null handler, so
 * onChange runs on the thread that delivers the notification.
 */
public final class ContentChangeObserver extends ContentObserver {
    public final int kind;
    public final Object target;

    public ContentChangeObserver(int kind, Object target) {
        // A null handler means notifications are not posted to a Looper.
        super(null);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                ((m_2) ((n_2) this.target)).o(Long.valueOf(System.currentTimeMillis()));
                return;
            case 1:
                ((AtomicBoolean) ((ChangeFlag) this.target).changed).set(true);
                return;
            default:
                z1_2 holder = (z1_2) this.target;
                // The cached value is cleared and the callback is run under the holder's lock, so
                // no reader sees the stale value mid-update.
                synchronized (holder.f) {
                    holder.g = null;
                    holder.c.run();
                }
                // Any listener in h makes this throw, so h is expected to be empty here.
                synchronized (holder) {
                    Iterator it = holder.h.iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
        }
    }

    /**
     * Shortcut for kind 1; a null flag fails right away instead of at the first change.
     */
    public ContentChangeObserver(ChangeFlag flag) {
        super(null);
        this.kind = 1;
        Objects.requireNonNull(flag);
        this.target = flag;
    }
}
