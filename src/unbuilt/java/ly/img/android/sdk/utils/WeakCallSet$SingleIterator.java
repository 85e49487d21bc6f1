/*
 * Walks a WeakCallSet's refs array and yields only slots whose referent is still alive, skipping
 * null slots and cleared references. The set keeps one reused instance, and iterator() resets its
 * index. When the walk runs out, the set's lock is released.
 */
package ly.img.android.sdk.utils;

import java.util.Iterator;

final class WeakCallSet$SingleIterator implements Iterator {
    final WeakCallSet set;
    protected int index;

    WeakCallSet$SingleIterator(WeakCallSet set) {
        this.set = set;
        this.index = 0;
    }

    // Releases the set's lock once no live element is left.
    @Override
    public boolean hasNext() {
        // A live element is reported without advancing the index, so the following next() returns
        // that same element.
        if(this.index < this.set.refs.length) {

            Object temp = this.set.refs[this.index] == null ? null : this.set.refs[this.index].get();

            if(temp != null) {
                return true;
            }
            ++this.index;
            // Recursion depth grows with each run of consecutive dead slots.
            return this.hasNext();
        }

        this.set.lock.unlock();
        return false;
    }

    @Override
    public Object next() {

        Object obj = null;
        while(this.index < this.set.refs.length) {
            if(this.set.refs[this.index] == null) {
                obj = null;
            }
            else {
                obj = this.set.refs[this.index].get();
            }
            ++this.index;
            if(obj != null) {
                break;
            }
        }

        // Exhaustion is signalled by returning null, and the lock is released at that point.
        if(obj == null) {
            this.set.lock.unlock();
        }

        return obj;
    }
}
