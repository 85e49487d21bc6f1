package ly.img.android;

import ly.img.android.sdk.models.EventCall;
import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.ThreadUtils$MainThreadRunnable;

/**
 *
 *  The event caller for the ones that have to be called in the main thread.
 *
 */
public final class PESDKEvents$EventCallerOnMain extends PESDKEvents$EventCaller {
    /**
     * True while a main-thread dispatch is queued; volatile because the runnable clears it on the
     * main thread.
     */
    protected volatile boolean g = false;

    /**
     *  Calls the listeners on the main thread and allows the next dispatch to be scheduled
     */
    ThreadUtils$MainThreadRunnable h = new ThreadUtils$MainThreadRunnable() {
        @Override
        public void run() {
            // Cleared before calling listeners, so a dispatch requested during this run queues a
            // fresh pass rather than being lost.
            PESDKEvents$EventCallerOnMain.this.g = false;

            PESDKEvents$EventCallerOnMain.this.a.lock();
            for (EventSetInterface listener : PESDKEvents$EventCallerOnMain.this.d) {
                PESDKEvents$EventCallerOnMain.this.b.a(listener);
            }

            PESDKEvents$EventCallerOnMain.this.a.unlock();
        }
    };


    /**
     *
     * @param stateHandler
     *  The stateHandler to connect with
     * @param flags
     *  Flags handed to each listener when it is added
     * @param name
     *  The event name
     * @param call
     *  The callback implementation
     */
    public PESDKEvents$EventCallerOnMain(StateHandler stateHandler, boolean[] flags, String name, EventCall call) {
        super(stateHandler, flags, name, call);
    }


    /**
     * The dispatcher calling all the registered event listener to call their callback in the main thread.
     */
    @Override
    public synchronized void a() {
        if (g) {
            return;
        }

        g = true;
        ThreadUtils.b(h);

    }
}
