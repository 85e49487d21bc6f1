package com.cysaria.utils.ext;

import android.database.ContentObserver;

import kotlinx.coroutines.channels.SendChannel;

/**
 * One observer class for several targets, picked by kind; it is built with a null handler, so
 * onChange runs on the thread that delivers the notification. Only kind 0 (a flow's send channel)
 * is app code; the library kinds are left out.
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
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                ((SendChannel<Long>) this.target).offer(Long.valueOf(System.currentTimeMillis()));
                return;
        }
    }
}
