/*
 * Unchecked exception that StateObservable throws when a state lookup runs before any holder is
 * bound.
 */
package ly.img.android.sdk.models.state.manager;

public class StateObservable$StateUnbindedException extends RuntimeException {
    public StateObservable$StateUnbindedException() {
    }

    public StateObservable$StateUnbindedException(String detailMessage) {
        super(detailMessage);
    }
}
