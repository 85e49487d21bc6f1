/*
 * Handles start intents that can dismiss a notification and, for the retry action, publish again
 * through the injected PublishLogic.
 */
package com.cysaria.publish

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import com.cysaria.domain.logic.PublishLogic
import dagger.android.AndroidInjection

class PublishRetryService : Service() {

  lateinit var publishLogic: PublishLogic

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  override fun onCreate() {
    // Injection runs before super.onCreate, so publishLogic is set before onStartCommand reads it.
    AndroidInjection.inject(this)
    super.onCreate()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent != null) {
      val action = intent.action
      val fromIdToCancel = intent.getIntExtra("extra_fromId", -1)
      // The notification is cancelled for any action; a missing extra gives -1, which skips this
      // step.
      if (fromIdToCancel >= 0) {
        NotificationManagerCompat.from(this).cancel(fromIdToCancel)
      }
      if (action == "ACTION_PUBLISH_RETRY") {
        val type = intent.getIntExtra("extra_type", -1)
        // Type 2 republishes a snap and ignores the car and draft extras. Any other type,
        // including -1, goes to publishPost with forceDraft false by default.
        if (type == 2) {
          publishLogic.publishSnap()
          return START_NOT_STICKY
        }
        val carId = intent.getLongExtra("extra_carId", -1L)
        val forceDraft = intent.getBooleanExtra("extra_forceDraft", false)
        publishLogic.publishPost(type, carId, forceDraft)
        return START_NOT_STICKY
      }
    }
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null
}
