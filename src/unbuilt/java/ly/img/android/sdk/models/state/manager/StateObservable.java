/*
 * Base for state objects that report changes to two kinds of listeners. attach looks up this
 * class's event offset, keeps a weak reference to the StateHandler and registers with it;
 * bindHolder can instead point that reference at any settings holder. notifyEvent sends each enum
 * event to the state listeners as offset plus ordinal, then to the typed event listeners. getState
 * and hasState reach sibling states through the held reference. The parcel methods carry only the
 * enum class.
 */
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;

/** StateObservable is an generic object that handle their own state and events based on java generics
 * All state object must be referenced in {@link StateHandler}
 *
 */
abstract public class StateObservable<EventEnum extends Enum> {

    /**
     * Enum class that is written to and read back from a Parcel; it stays null when the
     * no-argument constructor is used.
     */
    Class<? extends Enum> parcelClass = null;
    /**
     * Added to an event's ordinal to form the int that state listeners receive, so offset 10 and
     * ordinal 2 give 12; it stays 0 if the offset lookup fails.
     */
    private int callbackOffset;
    /**
     * Weak, so the reference clears once the holder is collected, and lookups then throw as if
     * nothing were bound.
     */
    private WeakReference<SettingsHolderInterface> settingsRef;
    private StateObservable$CallbackSet stateCallbacks = new StateObservable$CallbackSet();
    private StateObservable$EventCallSet<EventEnum> eventCallbacks = new StateObservable$EventCallSet<EventEnum>();

    protected boolean frozen = false;

    public StateObservable() {

    }

    public StateObservable(Class<? extends Enum> parcelClass) {
        this.parcelClass = parcelClass;
    }

    protected void attach(StateHandler stateHandler) {
        try {
            // A failed lookup is caught and only printed, and is silent for EventTracker, so
            // attaching continues with the old offset.
            callbackOffset = stateHandler.eventIndex.getOffset(getClass());
        } catch (RuntimeException e) {
            if (!(this instanceof EventTracker)) {
                e.printStackTrace();
            }
        }
        settingsRef = new WeakReference<SettingsHolderInterface>(stateHandler);
        stateHandler.registerState(this);
    }

    final protected void bindHolder(SettingsHolderInterface settings) {
        frozen = true;
        settingsRef = new WeakReference<SettingsHolderInterface>(settings);
    }

    protected synchronized void addStateListener(StateListenerInterface callback) {
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is freezed and can not have an callback");
            return;
        }
        stateCallbacks.add(callback);
    }

    public synchronized void addEventListener(EventListenerInterface<EventEnum> callback) {
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is freezed and can not have an callback");
            return;
        }
        eventCallbacks.add(callback);
    }

    /**
     * Unlike the add methods, which log and return, this throws when frozen.
     */
    public synchronized void removeEventListener(EventListenerInterface<EventEnum> callback) {
        if (isFrozen()) {
            throw new RuntimeException(getClass().getName() + " is freezed and can not have an callback");
        }
        eventCallbacks.remove(callback);
    }

    public void notifyEvent(EventEnum kEvent) {
        if (isFrozen()) {
            return;
        }
        // State listeners are notified before event listeners.
        stateCallbacks.dispatchStateChanged(this, callbackOffset + kEvent.ordinal());

        eventCallbacks.dispatchEvent(kEvent);
    }

    /**
     * Returns false here, so the frozen guards only take effect in a subclass that overrides this
     * method.
     */
    public boolean isFrozen() {
        return false;
    }

    protected StateHandler getStateHandler() {
        SettingsHolderInterface holder = settingsRef == null ? null : settingsRef.get();
        // Null when unbound, when the holder was collected, or when the holder is not a
        // StateHandler.
        return holder instanceof StateHandler ? ((StateHandler) holder) : null;
    }

    /** Get a other {@link StateObservable} that are attached to the {@link StateHandler}
     *
     * @param className the <a>ClassName</a> of the wanted {@link StateObservable} class
     * @param <StateClass> the <a>StateClassName</a> of the wanted {@link StateObservable} class
     * @return a State from the StateHandler
     */
    public  <StateClass extends StateObservable>
    StateClass getState(Class<StateClass> className)
            throws StateObservable$StateUnbindedException {
        SettingsHolderInterface h = settingsRef == null ? null : settingsRef.get();
        if (h == null) {
            throw new StateObservable$StateUnbindedException(
                    "This stateClass model must be attach to a StateHandler before you can call this action"
            );
        } else if (h instanceof StateHandler) {
            // A StateHandler resolves the class through its state models, and any other holder
            // through its settings models.
            return (((StateHandler) h).getStateModel(className));
        } else {
            return h.getSettingsModel(className);
        }

    }

    protected boolean hasState(Class<? extends Settings<?>> aClass)
            throws StateObservable$StateUnbindedException {
        SettingsHolderInterface h = settingsRef == null ? null : settingsRef.get();
        if (h == null) {
            throw new StateObservable$StateUnbindedException(
                    "This stateClass model must be attach to a StateHandler before you can call this action"
            );
        } else if (h instanceof StateHandler) {
            return ((StateHandler) h).hasStateModel(aClass);
        }
        // A holder that is not a StateHandler is never asked and always yields false.
        return false;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(parcelClass);
    }

    protected StateObservable(Parcel in) {
        // Reads back the single Serializable that writeToParcel writes, so both must change
        // together.
        this((Class<? extends Enum>) in.readSerializable());
    }

}
