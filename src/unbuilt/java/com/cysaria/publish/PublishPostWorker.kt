package com.cysaria.publish

import analytics.Analytics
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
import publishparams.PostPublishParams
import rx.Completable
import rx.Observable
import rxinterop.toRx3Single

/**
 * Publishes one post from input data, reporting the outcome to analytics and the event bus before
 * mapping it to a work result.
 */
abstract class PublishPostWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  val publishLogic: PublishLogic,
  val analytics: Analytics,
  val eventBus: EventBus
) : RxWorker(appContext, workerParams) {

  /**
   * Input keys are read lazily once; missing keys fall back to -1 for ids and true for the draft
   * flag.
   */
  val notificationIdLazy = lazy { inputData.getInt(NOTIFICATION_ID, -1) }
  val carIdLazy = lazy { inputData.getLong(CAR_ID, -1) }
  val draftFlagLazy = lazy { inputData.getBoolean(DRAFT_FLAG, true) }

  fun getNotificationId() = notificationIdLazy.value
  fun getCarId() = carIdLazy.value

  override fun onStopped() {
    // Notification id 1 maps to 102 and anything else to 202, so the stop notice never reuses a
    // foreground notification id.
    val notificationId = if (getNotificationId() == 1) 102 else 202

    val context = applicationContext
    val notification =
        f_2.j(context, if (getNotificationId() == 2) 2131886539 else 2131886532).build()

    val notificationManager = NotificationManagerCompat.from(context)
    if (notificationManager.areNotificationsEnabled()) {
      notificationManager.notify(notificationId, notification)
    }
  }

  override fun createWork(): Single<Result> {
    // With the draft flag absent or true, the post is marked as a draft before publishing starts.
    val setPostAsDraftCompletable = if (draftFlagLazy.value) {
      publishLogic.postSetDraftCompletable(getNotificationId(), getCarId())
    } else {
      Completable.complete()
    }

    // A failing start is turned into an error result, so analytics and the event bus still see a
    // failed publish.
    return setPostAsDraftCompletable.andThen(
        Observable.fromCallable { publishLogic.postStartTasks(getNotificationId(), getCarId()) }
            .onErrorReturn { PostPublishParams(PublishInfoData(isError = true), "n/d") }
    )
        .doOnNext { analytics.trackPostPublish(it) }
        .flatMap { eventBus.sendEventCompletable(it).andThen(Observable.just(it)) }
        .map {
          // Only the error flag decides the outcome; any later stream error also yields failure
          // rather than a crash.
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
   * This calls postStartTasks again, separately from createWork, so it runs once per foreground
   * request.
   */
  override fun getForegroundInfo() =
      Observable.fromCallable { publishLogic.postStartTasks(getNotificationId(), getCarId()) }
          .onErrorReturn { PostPublishParams(PublishInfoData(isError = true), "n/d") }
          .map { buildForegroundInfo(it) }
          .toSingle()
          .toRx3Single()

  fun buildForegroundInfo(params: PostPublishParams): ForegroundInfo {
    val notificationBuilder = f_2.i(this, applicationContext, G_2.j(params))

    notificationBuilder.setContentText(params.contentText)

    val bitmap = params.cachedBitmap
    if (bitmap != null) {
      notificationBuilder.setLargeIcon(bitmap)
    }

    val notification = notificationBuilder.build()

    val notificationId = params.notificationId
    // From Android Q the data-sync foreground type is passed explicitly; older versions take no
    // type.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      ForegroundInfo(notificationId, notification)
    }
  }
}
