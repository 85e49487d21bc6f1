package ly.img.android.sdk.models.state.manager.observ;

import java.util.ArrayList;
import java.util.List;

/** A registry of callbacks.
 *
 * @param <C> The callback type.
 * @param <T> The notification sender type.
 * @param <A> An opaque parameter sent to all listeners.
 */
public class CallbackRegistry<C, T, A> implements Cloneable {
    private long lowBits = 0L;
    private long[] highBits;

    private final CallbackRegistry$NotifierCallback<C, T, A> notifier;

    private List<C> callbacks = new ArrayList<C>();

    private int notificationLevel;

    /**
     * Creates the CallbackRegistry for instances of the notifier {@code notifier}.
     *
     * @param notifier Used to notify listeners.
     */
    public CallbackRegistry(CallbackRegistry$NotifierCallback<C, T, A> notifier) {

        this.notifier = notifier;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyWithoutRemoved();
    }

    // A set bit in lowBits (first 64 indices) or highBits (further indices) marks a removed callback.
    private boolean isRemoved(int extendedIndex) {
        // Index 70 falls in highBits[0], bit 6, since 70 / 64 - 1 = 0 and 70 % 64 = 6.
        if (extendedIndex < Long.SIZE) {
            long bitMask = 1L << extendedIndex;
            return ((lowBits & bitMask) != 0);
        }
        if (highBits == null) {
            return false;
        }
        int highIndex = (extendedIndex / Long.SIZE) - 1;
        // Indices past the allocated words were never marked, so they count as present.
        if (highIndex >= highBits.length) {
            return false;
        }
        long bitMask = 1L << (extendedIndex % Long.SIZE);
        return ((highBits[highIndex] & bitMask) != 0);
    }

    public synchronized CallbackRegistry<C, T, A> copyWithoutRemoved() {
        CallbackRegistry<C, T, A> callbackConsumer = null;
        try {
            // The shallow clone shares the notifier; removal bits, notification level and list are
            // then reset so the copy starts with no pending removals.
            callbackConsumer = (CallbackRegistry<C, T, A>) super.clone();
            callbackConsumer.lowBits = 0;
            callbackConsumer.highBits = null;
            callbackConsumer.notificationLevel = 0;
            callbackConsumer.callbacks = new ArrayList<C>();
            // Index i here matches the bit index used by isRemoved.
            for (int i = 0, count = callbacks.size(); i < count; i++) {
                if (!isRemoved(i)) {
                    callbackConsumer.callbacks.add(callbacks.get(i));
                }
            }
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
        }
        return callbackConsumer;
    }
}
