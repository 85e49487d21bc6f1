/*
 * Passes a state change to every listener in the set, with the source observable and its numeric
 * event index.
 */
package ly.img.android.sdk.models.state.manager;

import ly.img.android.sdk.utils.CallSet;

/** A simple CallSet for State Listeners
 */
final class StateObservable$CallbackSet extends CallSet<StateListenerInterface> {
    public void dispatchStateChanged(StateObservable stateObservable, int kEvent) {
        for (StateListenerInterface o : this) {
            o.onStateChanged(stateObservable, kEvent);
        }
    }
}
