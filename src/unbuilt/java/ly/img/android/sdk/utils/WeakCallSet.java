/*
 * Holds elements through weak references in a growable array, so entries vanish once collected,
 * and iteration yields only live ones. A ReentrantLock guards the array in add, addReference,
 * remove and clear. iterator() takes the same lock and passes it to the single shared iterator,
 * which releases it only when exhausted. A loop that stops early therefore leaves the lock held.
 * Because the lock is reentrant, the iterating thread can still add or remove inside its loop.
 */
package ly.img.android.sdk.utils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class WeakCallSet<E> implements Iterable<E> {
    /**
     * Slots may be null or hold cleared references, and add and addReference refill them.
     */
    protected WeakReference<E>[] refs;

    final Lock lock;
    private final WeakCallSet$SingleIterator singleIterator;

    public WeakCallSet() {
        this.lock = new ReentrantLock();
        this.singleIterator = new WeakCallSet$SingleIterator(this);
        // Starts with one slot and grows by exactly one slot whenever no free slot is found.
        this.refs = new WeakReference[1];
    }

    // The lock stays held until the returned iterator has been exhausted.
    @Override
    public Iterator<E> iterator() {
        this.lock.lock();
        this.singleIterator.index = 0;
        return this.singleIterator;
    }

    /**
     * Adds a value at most once, comparing by identity. The value goes into the first free slot,
     * or into a new last slot when none is free. For example, with refs [A, empty, B], add(B)
     * writes B into slot 1, then finds B at slot 2, clears slot 1 again and stores nothing new.
     */
    public void add(E value) {
        this.lock.lock();

        int index = -1;

        boolean addToEnd = true;
        int i = 0;
        while(i < this.refs.length) {

            Object temp;
            if(this.refs[i] == null) {
                temp = null;
            }
            else {
                temp = this.refs[i].get();
            }

            if(temp != value) {
                if(temp == null && index == -1) {

                    this.refs[i] = new WeakReference<E>(value);
                    index = i;
                    addToEnd = true;
                }
                ++i;

            }
            else {
                // Undoes the tentative write into the free slot, because the value was already
                // stored further on.
                if(index != -1) {
                    this.refs[index] = null;
                }
                addToEnd = false;
                break;
            }
            continue;
        }

        if(addToEnd) {

            if(index == -1) {
                // No free slot was found, so the array is copied into one that is one element
                // longer.
                WeakReference<E>[] tempList = new WeakReference[i + 1];
                System.arraycopy(this.refs, 0, tempList, 0, i);
                tempList[i] = new WeakReference<E>(value);
                this.refs = tempList;
            }
            else {
                this.refs[index] = new WeakReference<E>(value);
            }
        }

        this.lock.unlock();
    }

    /**
     * Unlike add, no duplicate check is made. The same value can occupy several slots and is then
     * yielded once per slot.
     */
    public void addReference(E value) {
        WeakReference<E> tempRef = new WeakReference<E>(value);
        this.lock.lock();

        boolean addToEnd = true;
        int index = 0;
        while(index < this.refs.length) {

            Object obj = this.refs[index] == null ? null : this.refs[index].get();

            if(obj == null) {
                this.refs[index] = tempRef;
                addToEnd = false;
                break;
            }

            ++index;
        }

        if(addToEnd) {

            WeakReference<E>[] tempList = new WeakReference[index + 1];
            System.arraycopy(this.refs, 0, tempList, 0, index);
            tempList[index] = tempRef;
            this.refs = tempList;
        }

        this.lock.unlock();
    }

    /**
     * Clears the first slot whose referent is identical to value and returns true, or returns
     * false when none matches. remove(null) matches the first null or cleared slot.
     */
    public boolean remove(E value) {
        this.lock.lock();

        boolean removed = false;
        int i = 0;
        while(i < this.refs.length) {

            Object temp = this.refs[i] == null ? null : this.refs[i].get();
            if(temp != value) {
                ++i;
                continue;
            }

            this.refs[i] = null;
            removed = true;
            break;
        }

        this.lock.unlock();
        return removed;
    }

    /**
     * Empties every slot but keeps the array length, so later adds reuse the slots.
     */
    public void clear() {
        this.lock.lock();

        int i = 0;
        while(i < this.refs.length) {
            this.refs[i] = null;
            ++i;
        }

        this.lock.unlock();
    }
}
