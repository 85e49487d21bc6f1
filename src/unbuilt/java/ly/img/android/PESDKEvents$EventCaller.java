package ly.img.android;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.sdk.models.EventCall;
import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.CallSet;

/**
 *
 *  The event caller for the ones no need to be called in the main thread.
 *
 */
public class PESDKEvents$EventCaller {

    /**
     * Guards the listener set, so adding and dispatching never run at once on different threads.
     */
    protected final Lock a = new ReentrantLock();
    protected StateHandler f;
    protected EventCall b;
    protected String c;
    protected boolean[] e;
    protected CallSet<EventSetInterface> d;

    /**
     *
     * @param stateHandler
     *  The stateHandler to connect with
     * @param flags
     *  Flags handed to each listener when it is added
     * @param name
     *  The event name
     * @param call
     *  The call back implementation
     */
    public PESDKEvents$EventCaller(StateHandler stateHandler, boolean[] flags, String name, EventCall call) {
        this.f = stateHandler;
        this.b = call;
        this.c = name;
        this.e = flags;
        this.d = new CallSet<EventSetInterface>() {
        };
    }

    /**
     * Registers an event listener.
     * @param eventSetInterface
     *  The listener to add
     */
    public void a(EventSetInterface eventSetInterface) {
        // The listener is handed the state handler and flags before it joins the set, so it is
        // never dispatched to unprepared.
        eventSetInterface.a(f, e);
        // If adding throws, unlock is skipped and the lock stays held.
        a.lock();
        d.a(eventSetInterface);
        a.unlock();
    }

    /**
     * The dispatcher calling all the registered event listeners to call their callbacks.
     */
    public void a() {
        // Listeners are called while the lock is held, so a listener that registers another on a
        // different thread blocks it until dispatch ends.
        a.lock();
        try {
            for (EventSetInterface listener : d) {
                b.a(listener);
            }
        } finally {
            a.unlock();
        }
    }
}
