/*
 * Started service that fetches the current Firebase instance ID token and sends it through
 * AuthLogic, then stops itself once the send finishes or any step fails. Callers start it with the
 * intent from createIntent. Both the token lookup and the send complete asynchronously, so
 * stopSelf is called from their callbacks rather than when onStartCommand returns.
 */
package com.cysaria.android

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.utils.LogHelper
import com.google.firebase.iid.FirebaseInstanceId
import dagger.android.AndroidInjection
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * A background service to update GCM Registration token.
 */
class Drive2GcmRegistrationService : Service() {
    @Inject
    lateinit var logic: AuthLogic

    override fun onCreate() {
        // Injection runs before super.onCreate, so logic is set before any start command arrives.
        AndroidInjection.inject(this)

        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returns a plain Binder with no methods; all work is driven by onStartCommand.
        return Binder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogHelper.logInfo(TAG, "onStartCommand")

        // A null intent comes when the system restarts the sticky service after killing it. That
        // case does no work and returns START_NOT_STICKY.
        if (intent != null) {
            val instanceID = FirebaseInstanceId.getInstance()

            instanceID.instanceId.addOnCompleteListener { getTokenResult ->
                try {
                    // getResult throws if the task failed, and the catch turns that into stopSelf.
                    val result = getTokenResult.result
                    if (result == null) {
                        stopSelf()
                        return@addOnCompleteListener
                    }

                    val token = result.token
                    sendToken(token)
                } catch (e: Exception) {
                    stopSelf()
                }
            }
            return Service.START_STICKY
        }

        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        LogHelper.logInfo(TAG, "onDestroy")

        super.onDestroy()
    }

    private fun sendToken(newToken: String) {
        // Sends the token on the io scheduler and stops the service on the main thread, whether
        // the send succeeds or fails.
        logic.sendFcmToken(newToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { success -> stopSelf() }, Action1 { stopSelf() })
    }

    companion object {
        private const val TAG = "GcmRegService"

        /**
         * Creates a starting intent for this service.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, Drive2GcmRegistrationService::class.java)
        }
    }
}
