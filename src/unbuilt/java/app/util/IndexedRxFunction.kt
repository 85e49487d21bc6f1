/*
 * Adapts one object to many single-method callback interfaces, from task listeners and future
 * completers to Rx functions and a database helper factory. The only state is the immutable tag
 * and target, and most overrides pick a branch by tag, cast target to the type that branch
 * expects, then forward the call or do the work inline. An unmatched tag falls through to a
 * method's else branch, and a target of another type fails at its cast with ClassCastException.
 * call(p1, p2), f, d and o ignore tag entirely.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.actions.DispatchingFunction
import app.actions.MultiActionFunction
import app.config2.ConfigResult
import app.database.DatabaseAccessor
import app.database.RecordActionFunction
import app.di.StartupObserver
import auth.cookies.StoreQueryFunction
import coroutine.context.ContextFolder
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.SendingMessageFunction
import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.AuthResultFunction
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.ChatMessagesFunction
import com.cysaria.domain.logic.impl.ChatPageFunction
import com.cysaria.domain.logic.impl.ChatErrorFunction
import com.cysaria.domain.logic.impl.ChatIdFunction
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import org.json.JSONException
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

// Dispatches on tag to the callback that target belongs to.
// T keeps the Func1 overload of call apart from the Action1 one.
class IndexedRxFunction<T>(val tag: Int, val target: Any?) : androidx.camera.core.impl.K_2, c4.a_2, c4.c_2,
    androidx.concurrent.futures.i, c4.f_2, d1.d_2, androidx.lifecycle.F_2, Func1<T, Any?>, Action1<Any?>,
    Func2<Any?, Any?, Any?> {
    /**
     * Tags 4 to 6 act on target without reading the task, while tag 13 and any other tag pass
     * task.k() as the success flag and task.h() to a ConfigResult.
     */
    override fun k(task: c4.n_2) {
        when (tag) {
            4 -> K5.F_2.b(target as Intent)
            5 -> (target as K5.H_2).b.c(null)
            // cancel(false) does not interrupt a run already in progress and only prevents a
            // pending one.
            6 -> (target as ScheduledFuture<*>).cancel(false)
            13 -> {
                // Despite its name, this holds the failure text when task.k() is false, that is
                // "Config fetch failed: " followed by task.h().
                val successMessage = if (task.k()) {
                    "Config fetch updated: ${task.i()}"
                } else {
                    "Config fetch failed: ${task.h()}"
                }
                val outcome = ConfigResult(task.k(), successMessage, task.h())
                (target as DispatchingFunction).invoke(outcome)
            }
            else -> {
                // Any tag other than 4, 5, 6 and 13 lands here with a fixed message, so target
                // must then be a StoreQueryFunction.
                val outcome = ConfigResult(task.k(), "Firebase remote config finished", task.h())
                (target as StoreQueryFunction).invoke(outcome)
            }
        }
    }

    /**
     * Tag 3 unwraps a messaging result, and any other tag treats target as a remote-config object
     * and returns task.k() as a Boolean.
     */
    override fun m(task: c4.n_2): Any? {
        return when (tag) {
            3 -> unwrapResult(task)
            else -> {
                val remoteConfig = target as N5.a_2

                if (task.k()) {
                    val configStore = remoteConfig.d
                    // configStore.c is replaced under the store's own lock, so readers that
                    // synchronize on the store see either the old value or the new one.
                    synchronized(configStore) {
                        configStore.c = E.f_2.h(null)
                    }
                    configStore.b.a()

                    val container = task.i() as O5.f_2?
                    if (container != null) {
                        val experiments = container.d
                        val abtHelper = remoteConfig.b

                        // Without a helper, experiment updates are skipped but rollouts are still
                        // published below.
                        if (abtHelper != null) {
                            // Parse and update failures are logged and swallowed, so they neither
                            // stop the rollouts publish nor change the returned true.
                            try {
                                abtHelper.c(N5.a_2.b(experiments))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e,
                                )
                            } catch (e: AbtException) {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "Could not update ABT experiments.",
                                    e,
                                )
                            }
                        }

                        val rolloutsPublisher = remoteConfig.k

                        try {
                            // The state is computed once before the loop, so a
                            // FirebaseRemoteConfigException here skips every subscriber.
                            val rolloutsState =
                                (rolloutsPublisher.b as androidx.work.impl.model.v_2).l(container)

                            // Each subscriber gets its own task on rolloutsPublisher.c, so
                            // delivery happens asynchronously on that executor.
                            for (subscriber in rolloutsPublisher.d as Set<i5.b_2>) {

                                (rolloutsPublisher.c as Executor).execute(
                                    P5.a_2(
                                        subscriber,
                                        rolloutsState,
                                        0,
                                    )
                                )
                            }

                        } catch (e : FirebaseRemoteConfigException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e,
                            )
                        }
                    } else {
                        // A successful task with a null result still returns true after this is
                        // logged.
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    true
                } else {
                    // A failed task returns false without touching the store, experiments or
                    // subscribers.
                    false
                }
            }
        }
    }

    /**
     * Gives the completer to target and returns a label string: tag 7 stores it in holder.p, tag 8
     * in k, and any other tag passes it to k.set.
     */
    override fun G(completer: androidx.concurrent.futures.h_2?): Any? {
        return when (tag) {
            7 -> run {
                val holder = target as L.j_2
                holder.p = completer
                "SettableFuture hashCode: ${holder.hashCode()}"
            }
            8 -> run {
                (target as L.l_2).k = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as Q.m_2).k.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Maps the response Bundle with this precedence: registration_id, then unregistered, then
     * error. For example, a bundle holding both registration_id and error=RST returns the id,
     * while one holding only error=RST throws IOException("INSTANCE_ID_RESET").
     */
    private fun unwrapResult(task: c4.n_2): Any {
        val result: Any?

        synchronized(task.a) {
            C3.t_2.i("Task is not yet complete", task.c)
            if (task.d) {
                // A canceled task throws before its stored exception or result is looked at.
                throw CancellationException("Task is already canceled.")
            } else {
                val exception = task.f
                // An IOException is rethrown unchanged, and any other failure is wrapped in
                // RuntimeExecutionException.
                if (exception is IOException) {
                    throw exception
                } else if (exception != null) {
                    throw RuntimeExecutionException(exception)
                }

                // Only reading task.e happens under the lock, and the bundle is parsed after the
                // lock is released.
                result = task.e
            }
        }
        
        val bundle = result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        
        val error = bundle.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        
        if (error != null) {
            throw IOException(error)
        }
        
        // This is reached when none of the three keys is present, and the fresh Throwable is
        // logged only for its stack trace.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Tag 0 raises holder.c under holder.a's lock before handing source on, and any other tag
     * takes one image from source and closes it.
     */
    override fun c(source: androidx.camera.core.impl.L_2) {
        when (tag) {
            0 -> {
                val holder = target as C.I_2
                synchronized(holder.a) {
                    holder.c++
                }
                // holder.e runs outside the lock, after the count has already been raised.
                holder.e(source)
            }
            else -> {
                try {
                    val imageProxy = source.m()
                    if (imageProxy != null) {
                        a.a_2.b()
                        com.bumptech.glide.d_2.z("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $imageProxy")
                        // An IllegalStateException thrown anywhere in this block is ignored, and
                        // the call then returns quietly.
                        imageProxy.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        }
    }

    /**
     * The Func2 path ignores tag, so target must be a ContextFolder.
     */
    override fun call(p1: Any?, p2: Any?): Any? {
        return AuthLogicImpl.applyBiFunction(target as ContextFolder, p1, p2)
    }

    /**
     * On the Action1 path, tags 19, 23 and 25 have dedicated targets, and any other tag expects a
     * ChatMessagesFunction.
     */
    override fun call(p1: Any?): Unit {
        when (tag) {
            19 -> Drive2ApiImpl.consumeVoid(target as StoreQueryFunction, p1)
            23 -> AuthLogicImpl.applyConsumer(target as AuthResultFunction, p1)
            25 -> ChatLogicImpl.dispatchAction(target as MultiActionFunction, p1)
            else -> ChatLogicImpl.reloadChatMessages(target as ChatMessagesFunction, p1)
        }
    }

    /**
     * On the Func1 path, any unlisted tag such as 22 or 26 expects a ChatIdFunction, and p1 is
     * passed on without a cast.
     */
    override fun call(p1: T): Any? {
        return when (tag) {
            16 -> Drive2ApiImpl.applyStringMapper(target as SendingMessageFunction, p1)
            17 -> Drive2ApiImpl.mapUploadedPair(target as RecordActionFunction, p1)
            18 -> Drive2ApiImpl.flatMapObservable(target as StoreQueryFunction, p1)
            20 -> Drive2ApiImpl.flattenTraceGroupIds(target as TracingRequestDto, p1)
            21 -> Drive2ApiImpl.mapToBoolean(target as StoreQueryFunction, p1)
            24 -> AuthLogicImpl.applyObservable(target as AuthResultFunction, p1)
            27 -> ChatLogicImpl.applyChatPage(target as ChatPageFunction, p1)
            28 -> ChatLogicImpl.applyChatError(target as ChatErrorFunction, p1)
            else -> ChatLogicImpl.applyChatId(target as ChatIdFunction, p1)
        }
    }

    /**
     * A null owner, or an owner whose lifecycle is null, registers nothing; otherwise a
     * StartupObserver wrapping the database goes to lifecycle.a.
     */
    override fun f(value: Any?) {
        val owner = value as androidx.lifecycle.t_2?
        (target as DatabaseAccessor).let {  roomDatabase ->
            owner?.lifecycle?.a(StartupObserver(1, roomDatabase))
        }
    }

    /**
     * A null or empty name throws IllegalArgumentException before e1.e_2 is built, and the helper
     * always gets both true flags.
     */
    override fun d(configuration: d1.c_2): d1.e_2 {
        val context = target as Context
        val callback = configuration.f as d1.b_2
        val name = configuration.c as String?
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return e1.e_2(
            context,
            name,
            callback,
            true,
            true,
        )
    }

    /**
     * The value argument is ignored, so the result depends only on target.
     */
    override fun o(value: Any?): c4.n_2 {
        return E.f_2.h(target as O5.h_2)
    }
}
