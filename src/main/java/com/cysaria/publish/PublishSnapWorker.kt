/*
 * Runs snap publication as a background job shaped like the post worker, but with fixed fallback
 * and abort ids. createWork gets start parameters from snapStartTasks and passes them to
 * SnapPublishTask with 0 as a side step and with 1 for the publishing stream. The end of that
 * stream maps to success, and any error maps to failure. getForegroundInfo makes its own start
 * call and uses 2, while buildForegroundInfo turns parameters into the ongoing notification.
 */
package com.cysaria.publish

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.impl.model.buildCancelNotification
import androidx.work.impl.model.buildPublishNotification
import androidx.work.rxjava3.RxWorker
import com.cysaria.R
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.domain.logic.PublishLogic
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Single
import publish.SnapPublishParams
import publish.SnapPublishTask
import publish.progressTitle
import rx.Observable
import rxinterop.toRx3Single

/**
 * Publishes a snap and reports the result on the event bus as a PublishEvent.
 */
class PublishSnapWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  val publishLogic: PublishLogic,
  val eventBus: EventBus
) : RxWorker(appContext, workerParams) {

  /**
   * A stop always posts the snap abort text under the fixed id 302, but only when notifications
   * are enabled.
   */
  override fun onStopped() {
    val context = applicationContext
    val notification = buildPublishNotification(context, R.string.post_publish_snap_aborted).build()

    val notificationManager = NotificationManagerCompat.from(context)
    if (notificationManager.areNotificationsEnabled()) {
      notificationManager.notify(302, notification)
    }
  }

  override fun createWork(): Single<Result> {
    // Start failures still publish, with notifications that have no photo; any stream error
    // yields failure instead of throwing.
    return Observable.fromCallable { publishLogic.snapStartTasks() }
        .onErrorReturn { SnapPublishParams(300, null) }
        .doOnNext { SnapPublishTask(this, 0)(it) }
        .flatMap {
          @Suppress("UNCHECKED_CAST")
          SnapPublishTask(this, 1)(it) as Observable<SnapDto>
        }
        .map { Result.success() }
        .onErrorReturn { Result.failure() }
        .toSingle()
        .toRx3Single()
  }

  override fun getForegroundInfo() =
      Observable.fromCallable { publishLogic.snapStartTasks() }
          .onErrorReturn { SnapPublishParams(300, null) }
          .map { SnapPublishTask(this, 2)(it) as ForegroundInfo }
          .toSingle()
          .toRx3Single()

  /**
   * Unlike the post worker, this sets no content text, so the notification shows only the progress
   * title and the image when one is present.
   */
  fun buildForegroundInfo(params: SnapPublishParams): ForegroundInfo {
    val notificationId = params.notificationId
    val notificationBuilder = buildCancelNotification(this, applicationContext, progressTitle(params))

    val bitmap = params.image
    if (bitmap != null) {
      notificationBuilder.setLargeIcon(bitmap)
    }

    val notification = notificationBuilder.build()

    // Same Android Q split as the post worker: the data sync type is passed only where the
    // platform has service types.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      ForegroundInfo(notificationId, notification)
    }
  }
}
