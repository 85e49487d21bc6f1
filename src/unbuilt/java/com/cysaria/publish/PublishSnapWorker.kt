package com.cysaria.publish

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import androidx.work.G_2
import androidx.work.WorkerParameters
import androidx.work.impl.model.f_2
import androidx.work.rxjava3.RxWorker
import com.cysaria.domain.logic.PublishLogic
import eventbus.EventBus
import io.reactivex.rxjava3.core.Single
import publishparams.SnapPublishParams
import rx.Observable
import rxinterop.toRx3Single

/**
 * Publishes a snap and reports the result on the event bus as a SnapSentEvent.
 */
class PublishSnapWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  val publishLogic: PublishLogic,
  val eventBus: EventBus
) : RxWorker(appContext, workerParams) {

  override fun onStopped() {
    val context = applicationContext
    val notification = f_2.j(context, 2131886539).build()

    val notificationManager = NotificationManagerCompat.from(context)
    if (notificationManager.areNotificationsEnabled()) {
      // Uses the fixed id 302, apart from the post workers' 102 and 202.
      notificationManager.notify(302, notification)
    }
  }

  override fun createWork(): Single<Result> {
    // Start failures become an error result, so the event is still sent and the work fails instead
    // of throwing.
    return Observable.fromCallable { publishLogic.snapStartTasks() }
        .onErrorReturn { SnapPublishParams(PublishInfoData(isError = true), "n/d") }
        .doOnNext { setForegroundAsync(buildForegroundInfo(it)) }
        .flatMap { eventBus.sendEventCompletable(SnapSentEvent(it)).andThen(Observable.just(it)) }
        .map {
          val result = if (it.info.isError) {
            Result.failure()
          } else {
            Result.success()
          }
          result
        }
        .onErrorReturn { Result.failure() }
        .toSingle()
        .toRx3Single()
  }

  /**
   * Calls snapStartTasks independently of createWork, so the start tasks can run more than once.
   */
  override fun getForegroundInfo() =
      Observable.fromCallable { publishLogic.snapStartTasks() }
          .onErrorReturn { SnapPublishParams(PublishInfoData(isError = true), "n/d") }
          .map { buildForegroundInfo(it) }
          .toSingle()
          .toRx3Single()

  fun buildForegroundInfo(params: SnapPublishParams): ForegroundInfo {
    val notificationId = params.notificationId
    val notificationBuilder = f_2.i(this, applicationContext, G_2.j(params))

    val bitmap = params.cachedBitmap
    if (bitmap != null) {
      notificationBuilder.setLargeIcon(bitmap)
    }

    val notification = notificationBuilder.build()

    // From Android Q the data-sync foreground type is passed explicitly; older versions take no
    // type.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      ForegroundInfo(notificationId, notification)
    }
  }
}
