/*
 * Bundles many small adapters into one class. Each instance pairs an integer kind with an untyped
 * payload, and every method casts that payload to the type its role needs, then either forwards to
 * it or works on it. Constructors choose the kind and create or store the payload, so a method may
 * only be called on an instance built for its role; any other payload makes the cast throw
 * ClassCastException. Roles include camera image sources and capture configuration, analytics
 * event parameters and log routing, cipher engine selection, stream-to-file encoding, list layout
 * bounds, object pools and stored sign-in preferences. The sign-in preferences role also has a
 * lazily created process-wide instance.
 */
package app.signin;

import app.cameraopts.ControlSettings;
import app.cameraopts.ImageInfoWrapper;
import app.cameraopts.TargetConfig;

import app.common.ClientCall;

import app.config.ConsentCodes;
import app.config.Flag;
import app.config.FlagRegistry;
import app.config.LogChannel;
import app.config.LogEventTask;
import app.config.Logs;
import app.config.MeasurementComponent;
import app.config.MeasurementPrefs;
import app.config.Service2;
import app.config.WorkerThread;

import app.coreutil.Checks;
import app.coreutil.Listener;

import app.crypto.EngineCreator;
import app.crypto.ProviderStrategy;

import app.encoding.DataEncoder;
import app.encoding.EncodeOptions;
import app.encoding.TypedEncoder;

import app.executors.TaskExecutor;

import app.glideutil.CharTable;

import app.handlers.ViewStateHandler;

import app.identity.IdentityClient;
import app.identity.IdentityService;
import app.identity.IdentitySignInClient;
import app.identity.ParcelUtils;
import app.identity.ResultCallback;

import app.gmstasks.CompletionSource;

import app.imageinfo.ImmutableInfo;

import app.imaging.ImageSource;

import app.misc.NonFatalRecorder;

import app.pool.ByteArrayPool;
import app.pool.ServiceComponent;

import app.pooling.PooledItem;

import app.recycler.BoundsCallback;
import app.recycler.DiffAdapter;
import app.recycler.ItemHolder;
import app.recycler.ItemLayoutParams;
import app.recycler.ListLayout;

import app.registry.EncoderEntry;

import app.suppliers.LazySupplier;

import app.tasks.MultiTaskHandler;

import app.tasks2.FutureChain;
import app.tasks2.ListFuture;

import app.text.TextHelper;

import app.transition.CachedTransition;
import app.transition.NoOpTransition;
import app.transition.Transition;
import app.transition.TransitionProvider;

import app.util.CaptureUseCase;
import app.util.ImageFrame;
import app.util.ValueUtils;
import app.util.WrappedFrame;

import app.messaging.TaggedDelegate;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.B_2;
import androidx.camera.core.impl.Config$OptionPriority;
import androidx.camera.core.impl.G_2;
import androidx.camera.core.impl.K_2;
import androidx.camera.core.impl.L_2;
import androidx.camera.core.impl.P_2;
import androidx.camera.core.impl.Q_2;
import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;
import androidx.camera.core.impl.X_2;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.g0_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.s0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.model.m_2;

import com.bumptech.glide.load.DataSource;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.measurement.internal.zzji;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public class DelegatingHolder implements d0_2, r0_2, L_2, LazySupplier, androidx.concurrent.futures.i, DataEncoder, q_2, ClientCall, BoundsCallback, TransitionProvider, ProviderStrategy, U_2, androidx.core.view.e_2 {
    
    /**
     * Tag set by the constructor and read only by the switches in G, toString and logEvent. Known
     * values include 3, 9, 11, 12, 14, 15, 19, 21 to 24 and 27 to 29, and whatever a caller passes
     * to the two-argument constructor.
     */
    public int kind;

    /**
     * The wrapped object, whose runtime type is fixed by the constructor that set kind. It stays
     * null only for kind 19, until build first fills it.
     */
    public Object payload;

    /**
     * Process-wide instance that getOrCreate fills under the class lock; once set it is returned
     * unchanged and never replaced.
     */
    public static DelegatingHolder instance;

    public DelegatingHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * A null or empty code, or any code longer than one character, gives UNINITIALIZED; only a
     * single character goes to ConsentCodes.fromChar. For example "ab" has length 2 and yields
     * UNINITIALIZED. The status is wrapped with kind 21.
     */
    public static DelegatingHolder parseCode(String code) {
        zzji status;
        if (TextUtils.isEmpty(code)) {
            status = zzji.UNINITIALIZED;
        } else {
            if (code.length() > 1) {
                status = zzji.UNINITIALIZED;
            } else {
                status = ConsentCodes.fromChar(code.charAt(0));
            }
        }
        return new DelegatingHolder(21, status);
    }

    /**
     * Null in gives null out, so the acquire methods pass on an empty result. Otherwise the frame
     * is wrapped with its own width and height and an immutable info that keeps only the source
     * timestamp and the fixed options value.
     */
    public static WrappedFrame toSurfaceRequest(ImageFrame imageProxy) {
        if (imageProxy == null) {
            return null;
        }
        o0_2 options = o0_2.b;
        return new WrappedFrame(imageProxy, new Size(imageProxy.getWidth(), imageProxy.getHeight()), new ImageInfoWrapper(new ImmutableInfo(null, options, imageProxy.getImageInfo().getTimestamp())));
    }

    /**
     * Switches to the application context before delegating. The nested synchronized on the class
     * monitor is reentrant, so holding it twice cannot deadlock.
     */
    public static synchronized DelegatingHolder getInstance(Context context) {
        DelegatingHolder holder;
        synchronized (DelegatingHolder.class) {
            holder = getOrCreate(context.getApplicationContext());
        }
        return holder;
    }

    public static synchronized DelegatingHolder getOrCreate(Context context) {
        synchronized (DelegatingHolder.class) {
            DelegatingHolder holder = instance;
            if (holder != null) {
                return holder;
            }
            // Kind 0 selects the default branch of the Context constructor, so the singleton wraps
            // loaded sign-in storage.
            DelegatingHolder holder2 = new DelegatingHolder(context, 0);
            instance = holder2;
            return holder2;
        }
    }

    /**
     * Must run on the worker thread, and checkOnWorkerThread enforces this. Restricted services
     * store nothing.
     */
    public void recordEventParams(Bundle bundle, String str) {
        Service2 object = (Service2)payload;
        WorkerThread object2 = object.worker;
        Service2.ensureActive(object2);
        object2.checkOnWorkerThread();
        if (!object.isRestricted()) {
            String str2;
            // An empty bundle gives a null string, which skips the write below, so the previous
            // parameters and timestamp stay in place.
            if (bundle.isEmpty()) {
                str2 = null;
            } else {
                // The origin becomes the URI path, with an empty origin replaced by "auto", and
                // each key is added as a query parameter. For example, an empty origin and {a:"1"}
                // serialise to "auto?a=1".
                if (true == str.isEmpty()) {
                    str = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(str);
                for (String str3 : bundle.keySet()) {
                    builder.appendQueryParameter(str3, bundle.getString(str3));
                }
                str2 = builder.build().toString();
            }
            if (!TextUtils.isEmpty(str2)) {
                MeasurementPrefs object3 = object.prefs;
                Service2.ensureInitialized(object3);
                object3.eventParams.set(str2);
                // getClass() here only forces a NullPointerException if clock is null; the time
                // itself comes from System.currentTimeMillis.
                object.clock.getClass();
                long l = System.currentTimeMillis();
                // This timestamp is what hasTimestamp and isStale read.
                object3.eventParamsTime.set(l);
            }
        }
    }

    /**
     * The methods that cast payload to ImageSource delegate the reader's listener, surface, size,
     * format, image limit and close to it.
     */
    @Override
    public void B() {
        ((ImageSource)this.payload).clearListener();
    }

    @Override
    public void C() {
        ((q_2)this.payload).C();
    }

    /**
     * Reports stale only when a timestamp exists and more time has passed than the PARAMS_EXPIRY
     * flag allows. For example, a stored time of 1000, a current time of 5000 and an expiry of
     * 3000 give 4000 > 3000, so the result is true. With no timestamp the result is always false.
     */
    public boolean isStale() {
        if (hasTimestamp()) {
            Service2 service = (Service2)payload;
            service.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            MeasurementPrefs prefs = service.prefs;
            Service2.ensureInitialized(prefs);
            long elapsed = currentTimeMillis - prefs.eventParamsTime.get();
            Flag flag = FlagRegistry.PARAMS_EXPIRY;
            if (elapsed > service.config.getLong(null, flag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void D(B_2 oVar) {
        ((q_2)this.payload).D(oVar);
    }

    /**
     * A stored time of 0 or below means recordEventParams never saved any parameters.
     */
    public boolean hasTimestamp() {
        MeasurementPrefs prefs = ((Service2)payload).prefs;
        Service2.ensureInitialized(prefs);
        return prefs.eventParamsTime.get() > 0L;
    }

    /**
     * This and the other config readers that take a c_2 hand this object to ValueUtils as the
     * config source.
     */
    @Override
    public Object F(c_2 dVar) {
        return ValueUtils.retrieve(this, dVar);
    }

    /**
     * Attaches the completer to a future. Kind 7 uses a FutureChain payload and every other kind
     * uses a ListFuture. checkState throws if a completer is already set, so each future accepts
     * one completer only. The returned string is a label.
     */
    @Override
    public Object G(androidx.concurrent.futures.h_2 gVar) {
        switch(this.kind) {
            case 7: {
                FutureChain dVar = (FutureChain) this.payload;
                Checks.checkState("The result can only set once!", dVar.completer == null);
                dVar.completer = gVar;
                return "FutureChain[" + dVar + "]";
            }
            default: {
                ListFuture nVar = (ListFuture)this.payload;
                Checks.checkState("The result can only set once!", nVar.completer == null);
                nVar.completer = gVar;
                return "ListFuture[" + this + "]";
            }
        }
    }

    @Override
    public Set H() {
        return ValueUtils.listOptions(this);
    }

    @Override
    public Object createEngine(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Providers are tried in array order, and names that Security.getProvider does not find
        // are skipped.
        String[] providerNames = { "GmsCore_OpenSSL", "AndroidOpenSSL" };
        Exception ex = null;
        ArrayList providers = new ArrayList();
        for (String name : providerNames) {
            Provider prov = Security.getProvider(name);
            if (prov != null) {
                providers.add(prov);
            }
        }
        int size = providers.size();
        for (int provIdx = 0; provIdx < size; provIdx++) {
            Object result;
            Provider prov2 = (Provider) providers.get(provIdx);
            // The first provider whose create succeeds wins. Exceptions from a provider are
            // swallowed so that the next one can be tried.
            try {
                result = ((EngineCreator)payload).create(str, prov2);
                return result;
            } catch (Exception e) {
                if (ex == null) {
                    ex = e;
                }
            }
        }
        // Runs when no named provider is installed or all of them failed. The null provider is
        // left to EngineCreator, and any exception from this last call reaches the caller.
        return ((EngineCreator)payload).create(str, null);
    }

    @Override
    public Rect L() {
        return ((q_2)payload).L();
    }

    @Override
    public int M() {
        return ((ContentInfo)payload).getFlags();
    }

    @Override
    public P_2 O() {
        return (Q_2)payload;
    }

    /**
     * Loads from the memory cache get the no-op transition. Any other source lazily creates one
     * CachedTransition, stores it in payload and reuses it on every later call.
     */
    @Override
    public Transition build(DataSource iVar) {
        return iVar == DataSource.MEMORY_CACHE ? NoOpTransition.INSTANCE : ((CachedTransition)payload == null ? (CachedTransition)(payload = new CachedTransition()) :
            (CachedTransition)payload);
    }

    @Override
    public void T(int i) {
        ((q_2)payload).T(i);
    }

    @Override
    public ContentInfo U() {
        return (ContentInfo)payload;
    }

    @Override
    public View getChildAt(int offset) {
        return ((ListLayout)payload).getChildAt(offset);
    }

    @Override
    public int getParentStart() {
        return ((ListLayout)payload).getStartPadding();
    }

    @Override
    public int Y() {
        return ((ContentInfo)payload).getSource();
    }

    @Override
    public Set Z(c_2 dVar) {
        return ValueUtils.listPriorities(this, dVar);
    }

    @Override
    public Surface a() {
        return ((ImageSource)payload).getSurface();
    }

    /**
     * Sends the stored sign-in request to the identity service. The callback binder is written
     * before the request because the receiving side reads a Parcel in the order it was written.
     * Transaction code 3 selects the remote call, and ResultCallback completes the given
     * CompletionSource when the reply arrives.
     */
    @Override
    public void accept(Object obj, Object completionSource) {
        ResultCallback callback = new ResultCallback((CompletionSource)completionSource, 2);
        IdentityService client = (IdentityService)((IdentityClient)obj).getService();
        Parcel parcel = client.obtainData();
        parcel.writeStrongBinder(callback);
        int marker = ParcelUtils.marker;
        ParcelUtils.writeParcelable(parcel, (GetSignInIntentRequest)payload);
        client.transact(parcel, 3);
    }

    @Override
    public void b(ControlSettings f) {
        ((q_2)this.payload).b(f);
    }

    @Override
    public int b0() {
        return ((ImageSource)this.payload).getImageFormat();
    }

    @Override
    public void close() {
        ((ImageSource)this.payload).close();
    }

    @Override
    public B_2 e() {
        return ((q_2)this.payload).e();
    }

    /**
     * Gives the outer right edge of the child: its right plus the decoration inset plus the right
     * margin. For example, right 300, inset 4 and margin 8 give 312. The getClass() call only
     * null-checks payload.
     */
    @Override
    public int getChildEnd(View view) {
        ItemLayoutParams lp = (ItemLayoutParams)view.getLayoutParams();
        ((ListLayout)this.payload).getClass();
        return view.getRight() + ((ItemLayoutParams)view.getLayoutParams()).decorInsets.right + lp.rightMargin;
    }

    @Override
    public ClipData f() {
        return ((ContentInfo)this.payload).getClip();
    }

    @Override
    public s0_2 g0() {
        return new G_2(X_2.a((Q_2)this.payload));
    }

    @Override
    public int getHeight() {
        return ((ImageSource)this.payload).getHeight();
    }

    @Override
    public int getWidth() {
        return ((ImageSource)this.payload).getWidth();
    }

    @Override
    public void h0(g0_2 bVar) {
        ((q_2)this.payload).h0(bVar);
    }

    @Override
    public boolean i(c_2 dVar) {
        return ValueUtils.contains(this, dVar);
    }

    /**
     * Both i0 and m return null when the reader has no image available. Otherwise the image is
     * wrapped by toSurfaceRequest.
     */
    @Override
    public ImageFrame i0() {
        return toSurfaceRequest(((ImageSource)payload).acquireLatest());
    }

    /**
     * Copies the InputStream into the file in chunks the size of a 64 KiB pooled buffer. The
     * method returns true only after the whole stream has been copied and the file closed. An
     * IOException is logged at debug level when loggable, and the method then returns false.
     */
    @Override
    public boolean encode(Object obj, File file, EncodeOptions hVar) {
        ByteArrayPool pool = (ByteArrayPool)payload;
        boolean success = false;
        byte[] buffer = (byte[])pool.get(65536, byte[].class);
        OutputStream writer = null;
        try {
            writer = new FileOutputStream(file);
            // The input stream is not closed here.
            InputStream input = (InputStream) obj;
            int read;
            while ((read = input.read(buffer)) != -1) {
                writer.write(buffer, 0, read);
            }
            writer.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    @Override
    public void k0(Object obj) {
        ((Listener)payload).accept(obj);
    }

    @Override
    public Object l(c_2 dVar, Config$OptionPriority option_priority) {
        return ValueUtils.retrieveWithPriority(this, dVar, option_priority);
    }

    @Override
    public ImageFrame m() {
        return toSurfaceRequest(((ImageSource)payload).acquireNext());
    }

    /**
     * Registers a MultiTaskHandler built from this holder and the caller's listener with the image
     * source, so that its callbacks run on the given executor.
     */
    @Override
    public void m0(K_2 zVar, Executor executor) {
        ((ImageSource)payload).setListener(new app.tasks.MultiTaskHandler(4, this, zVar), executor);
    }

    /**
     * Bounds for the list layout: the parent content starts after the start padding and ends at
     * the width minus the end padding.
     */
    @Override
    public int getParentEnd() {
        ListLayout layout = (ListLayout)payload;
        return layout.width - layout.getEndPadding();
    }

    @Override
    public Config$OptionPriority n0(c_2 dVar) {
        return ValueUtils.getPriority(this, dVar);
    }

    @Override
    public Object o0(c_2 dVar, Object obj) {
        return ValueUtils.retrieveOrDefault(this, dVar, obj);
    }

    /**
     * Errors are only logged, never rethrown, so the upstream source is not interrupted.
     */
    @Override
    public void onError(Throwable exception) {
        com.bumptech.glide.d_2.g("ObserverToConsumerAdapter", "Unexpected error in Observable", exception);
    }

    @Override
    public int q() {
        return ((ImageSource)payload).getMaxImages();
    }

    /**
     * Uses commit, which writes synchronously, so the file is already empty by the time the kind
     * 11 constructor continues.
     */
    public synchronized void clearPrefs() {
        ((SharedPreferences)payload).edit().clear().commit();
    }

    /**
     * Scans entries in registration order and returns the first encoder whose data class is cls or
     * a supertype of it. A broad type registered early therefore hides narrower ones: with entries
     * [Object, String], a query for String gets the Object encoder. Returns null when nothing
     * matches.
     */
    public synchronized TypedEncoder findByClass(Class cls) {
        int i = 0;
        int count = ((ArrayList)payload).size();
        for (i = 0; i < count; i++) {
            EncoderEntry pair = (EncoderEntry)((ArrayList)this.payload).get(i);
            if (pair.dataClass.isAssignableFrom(cls)) {
                return pair.encoder;
            }
        }
        return null;
    }

    /**
     * Only a view that has a parent is set to GONE (8). The state listener receives 0 in every
     * case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ViewStateHandler)this.payload).onStateChanged(0);
    }

    /**
     * Clears key and value so that a pooled item holds no references while idle. The deque grows
     * as needed, so offer always accepts, and the lock guards the deque because ArrayDeque is not
     * thread-safe.
     */
    public synchronized void recycle(PooledItem t) {
        t.key = null;
        t.value = null;
        ((ArrayDeque)this.payload).offer(t);
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 27: {
                return "ContentInfoCompat{" + (ContentInfo)this.payload + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public B_2 u() {
        return (B_2)payload;
    }

    /**
     * Ends any adapter animation and clears the view animation before removal, so nothing keeps
     * animating a detached view. removeViewAt is still called when no child exists at the offset.
     */
    public void removeChildAt(int offset) {
        RecyclerView recyclerView = (RecyclerView)this.payload;
        View child = recyclerView.getChildAt(offset);
        if (child != null) {
            ItemHolder viewHolder = RecyclerView.K(child);
            DiffAdapter adapter = recyclerView.m;
            if (adapter != null && viewHolder != null) {
                adapter.endAnimation(viewHolder);
            }
            child.clearAnimation();
        }
        recyclerView.removeViewAt(offset);
    }

    /**
     * Gives the outer left edge of the child: its left minus the decoration inset minus the left
     * margin. For example, left 20, inset 4 and margin 8 give 8.
     */
    @Override
    public int getChildStart(View view) {
        ItemLayoutParams lp = (ItemLayoutParams)view.getLayoutParams();
        ((ListLayout)this.payload).getClass();
        return view.getLeft() - ((ItemLayoutParams)view.getLayoutParams()).decorInsets.left - lp.leftMargin;
    }

    /**
     * Holds this object's monitor and the storage lock together. apply() writes asynchronously,
     * whereas clearPrefs uses commit().
     */
    public synchronized void clearAllPrefs() {
        SignInStorage storage = (SignInStorage)payload;
        ReentrantLock lock = storage.lock;
        lock.lock();
        try {
            storage.prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Forwards through u(), which returns the payload cast to B_2.
     */
    @Override
    public void x(MultiTaskHandler zVar) {
        u().x(zVar);
    }

    /**
     * The channel is chosen from i - 1. A value of 0 (i = 1) gives debug and 1 gives error, 3
     * gives verbose and 4 gives warning, while 2 and every other value give info. For the error
     * and warning levels, z picks the client channel; otherwise a false z2 picks the service
     * channel, and a true z2 picks the plain one. For example, i = 2, z = false and z2 = true log
     * to error.
     */
    public void logWithArgs(int i, String str, List list, boolean z, boolean z2) {
        int level = i - 1;
        ServiceComponent component = (MeasurementComponent)payload;
        Logs object;
        LogChannel object3;
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4) {
                        object = ((Service2)component.service).logs;
                        Service2.ensureActive(object);
                        object3 = object.info;
                    } else if (z) {
                        object = ((Service2)component.service).logs;
                        Service2.ensureActive(object);
                        object3 = object.clientWarning;
                    } else if (!z2) {
                        object = ((Service2)component.service).logs;
                        Service2.ensureActive(object);
                        object3 = object.serviceWarning;
                    } else {
                        object = ((Service2)component.service).logs;
                        Service2.ensureActive(object);
                        object3 = object.warning;
                    }
                } else {
                    object = ((Service2)component.service).logs;
                    Service2.ensureActive(object);
                    object3 = object.verbose;
                }
            } else if (z) {
                object = ((Service2)component.service).logs;
                Service2.ensureActive(object);
                object3 = object.clientError;
            } else if (!z2) {
                object = ((Service2)component.service).logs;
                Service2.ensureActive(object);
                object3 = object.serviceError;
            } else {
                object = ((Service2)component.service).logs;
                Service2.ensureActive(object);
                object3 = object.error;
            }
        } else {
            object = ((Service2)component.service).logs;
            Service2.ensureActive(object);
            object3 = object.debug;
        }
        // Lists of one to three items use the matching argument overload. An empty list, or one
        // with more than three items, logs only the message and drops the arguments.
        int size = list.size();
        if (size == 1) {
            object3.logWithArg(list.get(0), str);
        } else if (size == 2) {
            object3.logWithTwoArgs(str, list.get(0), list.get(1));
        } else if (size == 3) {
            object3.logWithThreeArgs(str, list.get(0), list.get(1), list.get(2));
        } else {
            object3.log(str);
        }
    }

    /**
     * Builds a new engine object on every call from the seven holder slots. The four executor
     * slots come first, in slot order, followed by the fifth, sixth and seventh slots.
     */
    @Override
    public Object get() {
        NonFatalRecorder holder = (NonFatalRecorder)payload;
        TaskExecutor first = (TaskExecutor)holder.first;
        com.bumptech.glide.load.engine.b_2 fifth = (com.bumptech.glide.load.engine.b_2)holder.fifth;
        com.bumptech.glide.load.engine.b_2 sixth = (com.bumptech.glide.load.engine.b_2)holder.sixth;
        TaskExecutor second = (TaskExecutor)holder.second;
        TaskExecutor third = (TaskExecutor)holder.third;
        TaskExecutor fourth = (TaskExecutor)holder.fourth;
        m_2 seventh = (m_2)holder.seventh;
        return new com.bumptech.glide.load.engine.d_2(first, second, third, fourth, fifth, sixth, seventh);
    }

    /**
     * Kind 23 accepts only an empty origin: any other origin throws, and an empty one logs an
     * "_err" event under "auto" stamped with the current time. The other kind reports an empty app
     * id to the error log when a service is present. A known app id posts a LogEventTask, so that
     * the event is logged later rather than on the calling thread.
     */
    public void logEvent(String str, String str2, Bundle bundle) {
        switch(this.kind) {
            case 23: {
                boolean empty = TextUtils.isEmpty(str);
                com.google.android.gms.measurement.internal.b_2 object = (com.google.android.gms.measurement.internal.b_2)payload;
                if (!empty) {
                    object.getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                ((Service2)object.a).clock.getClass();
                long l = System.currentTimeMillis();
                object.s("auto", "_err", bundle, true, true, l);
                return;
            }
            default: {
                boolean empty = TextUtils.isEmpty(str);
                com.google.android.gms.measurement.internal.d_2 object = (com.google.android.gms.measurement.internal.d_2)payload;
                if (empty) {
                    Service2 obj2 = object.l;
                    if (obj2 != null) {
                        Logs logs = obj2.logs;
                        Service2.ensureActive(logs);
                        logs.error.logWithArg(str2, "AppId not known when logging event");
                    }
                } else {
                    object.b().post(new LogEventTask(this, str, str2, bundle));
                }
                return;
            }
        }
    }

    /**
     * Kind 14. Only the request is kept; accept writes it into the outgoing parcel.
     */
    public DelegatingHolder(IdentitySignInClient client, GetSignInIntentRequest request) {
        this.kind = 14;
        this.payload = request;
    }

    public DelegatingHolder(MeasurementComponent i) {
        this.kind = 22;
        Objects.requireNonNull(i);
        this.payload = i;
    }

    /**
     * Kind 11 wraps the stored app id preferences and checks for a marker file in the no-backup
     * directory. When that marker is missing but the preferences already hold data, the data came
     * back from a backup without the marker, so it is cleared. Any other kind, including the 0
     * used by getOrCreate, wraps loaded sign-in storage and parses the stored options of the
     * default account.
     */
    public DelegatingHolder(Context context, int i2) {
        this.kind = i2;
        switch (i2) {
            case 11: {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.payload = sharedPreferences;
                File filesDir = context.getNoBackupFilesDir();
                File file = new File(filesDir, "com.google.android.gms.appid-no-backup");
                if (!file.exists()) {
                    try {
                        // The clear runs only when this call created the file, so it happens at
                        // most once per install or restore. A failure to create the file is logged
                        // at debug level and the stored data is kept.
                        if (file.createNewFile()) {
                            boolean z;
                            synchronized (this) {
                                z = sharedPreferences.getAll().isEmpty();
                            }
                            if (!z) {
                                Log.i("FirebaseMessaging","App restored, clearing state");
                                clearPrefs();
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                return;
            }
            default: {
                SignInStorage obj = SignInStorage.getInstance(context);
                this.payload = obj;
                obj.load();
                String str = ((SignInStorage)this.payload).getValue("defaultGoogleSignInAccount");
                // The lookup key is built from "googleSignInOptions" and the default account's
                // value, so options are only read when a default account exists.
                if (!TextUtils.isEmpty(str)) {
                    String str2 = ((SignInStorage)this.payload).getValue(SignInStorage.keyFor("googleSignInOptions", str));
                    if (str2 != null) {
                        try {
                            GoogleSignInOptions.b(str2);
                        } catch (JSONException e) {
                            // Stored options that fail to parse are ignored.
                        }
                    }
                }
                return;
            }
        }
    }

    public DelegatingHolder(com.google.android.gms.measurement.internal.b_2 b_2_1) {
        this.kind = 23;
        Objects.requireNonNull(b_2_1);
        this.payload = b_2_1;
    }

    public DelegatingHolder(com.google.android.gms.measurement.internal.d_2 d_2_1) {
        this.kind = 24;
        Objects.requireNonNull(d_2_1);
        this.payload = d_2_1;
    }

    /**
     * Kind 28. On API 30 and above the payload is a z_2 holding the view; on older releases it is
     * a TaggedDelegate.
     */
    public DelegatingHolder(View view) {
        this.kind = 28;
        if (Build.VERSION.SDK_INT >= 30) {
            androidx.core.view.z_2 z2 = new androidx.core.view.z_2(22, view);
            z2.d = view;
            this.payload = z2;
        } else {
            this.payload = new TaggedDelegate(22, view);
        }
    }

    public DelegatingHolder(TextView textView) {
        this.kind = 9;
        this.payload = new TextHelper(textView);
    }

    public DelegatingHolder(ContentInfo contentInfo) {
        this.kind = 27;
        Objects.requireNonNull(contentInfo);
        this.payload = contentInfo;
    }

    /**
     * Kind 12 gets an empty pool deque for recycle, 15 an empty encoder list for findByClass, and
     * 19 a null payload for build. Kind 29 gets an AtomicBoolean set to false. Every other value
     * builds a capture configuration, which resets kind to 3.
     */
    public DelegatingHolder(int i) {
        this.kind = i;
        switch (this.kind) {
            case 12: {
                char[] chars = CharTable.CHARS;
                this.payload = new ArrayDeque(0);
                return;
            }
            case 15: {
                this.payload = new ArrayList();
                return;
            }
            case 19: {
                return;
            }
            case 29: {
                this.payload = new AtomicBoolean(false);
                return;
            }
            default: {
                initCaptureConfig(Q_2.b());
                return;
            }
        }
    }

    public DelegatingHolder(Q_2 options) {
        initCaptureConfig(options);
    }

    // Sets up an image capture configuration; any other target class is rejected.
    private void initCaptureConfig(Q_2 options) {
        // Kind 3 overwrites any kind set earlier, including the one from the int constructor.
        this.kind = 3;
        this.payload = options;
        Object config = null;
        Object config2 = null;
        // F throws IllegalArgumentException when the option is absent. That exception is swallowed
        // so that a missing target class counts as null.
        try {
            config2 = options.F(TargetConfig.TARGET_CLASS);
        } catch (IllegalArgumentException exc) {
        }
        Class targetClass = (Class) config2;
        // A missing class is accepted, and so is CaptureUseCase. Any other class throws before the
        // configuration is changed.
        if (targetClass != null && !targetClass.equals(CaptureUseCase.class)) {
            throw new IllegalArgumentException(
                "Invalid target class configuration for " + this +
                    ": " + targetClass);
        }
        ((Q_2)this.payload).k(s0_2.W, UseCaseConfigFactory$CaptureType.IMAGE_CAPTURE);
        Q_2 config3 = (Q_2)this.payload;
        config3.k(TargetConfig.TARGET_CLASS, CaptureUseCase.class);
        try {
            config = config3.F(TargetConfig.TARGET_NAME);
        } catch (IllegalArgumentException exc) {
        }
        // A name is generated only when none was set, so a name the caller supplied is kept. The
        // generated form is the canonical class name, a hyphen and a random UUID, which makes each
        // unnamed configuration distinct.
        if (config == null) {
            String targetName = CaptureUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
            ((Q_2)this.payload).k(TargetConfig.TARGET_NAME, targetName);
        }
    }
}
