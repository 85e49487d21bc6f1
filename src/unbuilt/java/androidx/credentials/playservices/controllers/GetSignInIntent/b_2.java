/*
 * The kind in a selects one of sixteen actions, covering kinds 0 to 14 plus a default, and b is
 * cast to the type that action needs. A kind paired with the wrong object fails with a
 * ClassCastException at run time. The actions include failing a credential request, sending
 * lifecycle pause and stop events, recreating an activity, flushing a marked key-value map,
 * rebuilding toolbar menu items, finishing a camera open-and-close sequence and disposing a
 * resource. No state is shared between kinds beyond the carried object.
 */
package androidx.credentials.playservices.controllers.GetSignInIntent;

import app.tasks2.PriorityRunnable;

import state.AtomicResultHolder;

import results.ResultCallbackHolder;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.i;
import androidx.camera.camera2.internal.m_2;
import androidx.credentials.d_2;
import androidx.credentials.e_2;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.fragment.app.V_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.Lifecycle$Event;

import com.google.android.material.carousel.CarouselLayoutManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.task.CameraOpenGuard;
import app.task.ListenerEntry;

import callbacks.CallbackPoster;

import handlers.ActivityCallbackPoster;

import menu.MenuHost;

import inflater.ToolbarMenuInflater;

import store.KeyValues;
import store.ResultSink;

import storage.WriteTarget;

import holders.StateHolder;

import clients.TaskClientHolder;

import app.core.MultiHolder;

import checks.Checks;

import recreate.RecreateCallbacks;
import recreate.RecreateHelper;

import access.CameraAccessCallbackHolder;

// Runs one of several small tasks, selected by the kind passed to the constructor.
public final class b_2 implements Runnable {
    /**
     * Action selector; any value outside 0 to 14 falls to the default dispose.
     */
    public final int a;
    /**
     * Target of the action; its type depends on a.
     */
    public final Object b;

    public b_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    /**
     * Under the holder's lock, a non-empty batch in b is passed to i and then cleared, even if i
     * throws, so a batch is never delivered twice.
     */
    private final void a() {
        m_2 holder = (m_2) this.b;
        synchronized (holder.a) {
            if (holder.b.isEmpty()) {
                return;
            }
            try {
                holder.i(holder.b);
            } finally {
                holder.b.clear();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Fails the request at once with an unknown-error exception through the
                // controller's callback.
                e_2 callback = ((c_2) this.b).g();
                GetCredentialUnknownException exception = new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.");
                ((d_2) callback).a(exception);
                return;
            case 1:
                J_2 owner = (J_2) this.b;
                // If b is 0, the owner is marked paused and ON_PAUSE is sent. If a is also 0,
                // ON_STOP follows and d is set. For example, b=0 and a=0 send ON_PAUSE then
                // ON_STOP, while b=0 and a=1 send only ON_PAUSE.
                int count = owner.b;
                if (count == 0) {
                    owner.c = true;
                    owner.f.e(Lifecycle$Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.e(Lifecycle$Event.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 2:
                ResultCallbackHolder resultHolder = (ResultCallbackHolder) this.b;
                // The null check makes this a no-op when no holder was given; otherwise the result
                // is completed with null.
                if (resultHolder != null) {
                    resultHolder.setResult(null);
                }
                return;
            case 3:
                ((com.google.android.material.timepicker.e_2) this.b).m();
                return;
            case 4:
                Activity activity = (Activity) this.b;
                // An activity that is already finishing is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From release 28 up, a plain recreate is used.
                if (sdkInt >= 28) {
                    // reading the field makes sure the helper's reflective lookups have been initialised
                    Class<?> hostClass = RecreateHelper.hostClass;
                    activity.recreate();
                    return;
                }
                Class<?> hostClass = RecreateHelper.hostClass;
                // Releases 26 and 27 need the reflective relaunch method. For example, 27 with
                // relaunchMethod null goes straight to the plain recreate at the end.
                boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                Method relaunchMethod = RecreateHelper.relaunchMethod;
                // The reflective path also needs at least one of the helper's two other methods.
                if ((!needsRelaunch || relaunchMethod != null)
                        && (RecreateHelper.primaryMethod != null || RecreateHelper.fallbackMethod != null)) {
                    try {
                        // If either the token or the main-thread object is null, the code falls
                        // through to the plain recreate.
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object mainThread = RecreateHelper.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                                // Callbacks are registered, and their runnable is posted, before
                                // the relaunch starts.
                                application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                Handler handler = RecreateHelper.mainHandler;
                                handler.post(new PriorityRunnable(24, recreateCallbacks, token));
                                try {
                                    if (sdkInt == 26 || sdkInt == 27) {
                                        // Relaunch called reflectively with a fixed argument list,
                                        // passing only the token.
                                        relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // In a finally block, so this follow-up is posted even when
                                    // the relaunch throws.
                                    handler.post(new ActivityCallbackPoster(21, application, recreateCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        // fall back to a plain recreate below
                    }
                }
                // Reached when a reflective lookup is missing, a value is null or anything in the
                // reflective path throws.
                activity.recreate();
                return;
            case 5:
                ((CarouselLayoutManager) this.b).o0();
                return;
            case 6:
                // The pending reference is cleared first. Under the holder's lock, a marked map is
                // copied and its mark cleared, keeping the same KeyValues. The write happens
                // outside the lock. An unmarked reference writes nothing, so a second run with no
                // new change is a no-op.
                AtomicResultHolder atomicResultHolder = (AtomicResultHolder) this.b;
                ((AtomicReference) atomicResultHolder.pending).set(null);
                Map map = null;
                synchronized (atomicResultHolder) {
                    if (((AtomicMarkableReference) atomicResultHolder.reference).isMarked()) {
                        map = ((KeyValues) ((AtomicMarkableReference) atomicResultHolder.reference).getReference()).toMap();
                        ((AtomicMarkableReference) atomicResultHolder.reference).set((KeyValues) ((AtomicMarkableReference) atomicResultHolder.reference).getReference(), false);
                    }
                }
                if (map != null) {
                    WriteTarget target = (WriteTarget) atomicResultHolder.writer;
                    ((ResultSink) target.sink).write((String) target.key, map, atomicResultHolder.flag);
                    return;
                }
                return;
            case 7:
                Toolbar toolbar = (Toolbar) this.b;
                // G0 holds the items added by the previous pass; they are removed by id first.
                ArrayList arrayList = toolbar.G0;
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    toolbar.n().removeItem(((MenuItem) arrayList.get(index)).getItemId());
                }
                MenuHost menuHost = toolbar.n();
                // Snapshot taken after removal, so the difference below yields only this pass's
                // additions.
                ArrayList previousItems = toolbar.l();
                ToolbarMenuInflater menuInflater = new ToolbarMenuInflater(toolbar.getContext());
                Iterator it = ((CopyOnWriteArrayList) toolbar.F0.b).iterator();
                while (it.hasNext()) {
                    ((V_2) it.next()).a.k(menuHost, menuInflater);
                }
                ArrayList currentItems = toolbar.l();
                // For example, if the menu holds A and B after removal and the providers add C and
                // D, G0 becomes [C, D] for the next pass.
                currentItems.removeAll(previousItems);
                toolbar.G0 = currentItems;
                return;
            case 8:
                StateHolder stateHolder = (StateHolder) this.b;
                // Null check before the holder is wrapped in a CallbackPoster and submitted to its
                // client.
                stateHolder.getClass();
                CallbackPoster callbackPoster = new CallbackPoster(16, stateHolder);
                ((TaskClientHolder) stateHolder.client).submit(callbackPoster);
                return;
            case 9:
                i camera = (i) this.b;
                // Both flags are cleared before the state is examined.
                camera.Z = false;
                camera.Y = false;
                camera.u("OpenCameraConfigAndClose is done, state: " + camera.e, null);
                // Ordinals 1 and 4 pass the emptiness of n to Checks.checkState and then call v().
                // Ordinal 6 calls K(false) when l is 0, or logs l and calls i.b(). Any other
                // ordinal is only logged.
                int ordinal = camera.e.ordinal();
                if (ordinal == 1 || ordinal == 4) {
                    Checks.checkState(null, camera.n.isEmpty());
                    camera.v();
                    return;
                } else {
                    if (ordinal != 6) {
                        camera.u("OpenCameraConfigAndClose finished while in state: " + camera.e, null);
                        return;
                    }
                    if (camera.l == 0) {
                        camera.K(false);
                        return;
                    } else {
                        camera.u("OpenCameraConfigAndClose in error: ".concat(i.w(camera.l)), null);
                        camera.i.b();
                        return;
                    }
                }
            case 10:
                ((CameraDevice) this.b).close();
                return;
            case 11:
                CameraOpenGuard cameraOpenGuard = (CameraOpenGuard) this.b;
                // getAndSet makes the open step run once; a second or later run returns here.
                if (((AtomicBoolean) cameraOpenGuard.started).getAndSet(true)) {
                    return;
                }
                i cameraImpl = (i) ((MultiHolder) cameraOpenGuard.holder).target;
                // Work continues on the camera's own executor c, not on the calling thread.
                cameraImpl.c.execute(new androidx.camera.camera2.internal.g_2(0, cameraOpenGuard));
                return;
            case 12:
                a();
                return;
            case 13:
                // Each entry handles itself; getClass throws on a null entry.
                for (ListenerEntry listenerEntry : (LinkedHashSet<ListenerEntry>) this.b) {
                    listenerEntry.getClass();
                    listenerEntry.handle(listenerEntry);
                }
                return;
            case 14:
                ((CameraAccessCallbackHolder) this.b).callback.onCameraAccessPrioritiesChanged();
                return;
            // Any other kind, including negative values, disposes b.
            default:
                ((Disposable) this.b).dispose();
                return;
        }
    }
}
