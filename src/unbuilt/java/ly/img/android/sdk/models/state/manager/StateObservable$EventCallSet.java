/*
 * Passes one enum event to each registered event listener, in the set's iteration order.
 */
package ly.img.android.sdk.models.state.manager;

import ly.img.android.sdk.utils.CallSet;

/**
 * A simple CallSet for Event Listeners
 *
 */
final class StateObservable$EventCallSet<E extends Enum> extends CallSet<EventListenerInterface<E>> {
    public void dispatchEvent(E e) {
        for (EventListenerInterface<E> o : this) {
            o.onEvent(e);
        }
    }
}
