/*
 * Runs a post publication as a background job that can show a foreground notification. The input
 * data gives a notification id, a car id and a draft flag, each read once and passed to
 * PublishLogic. createWork may first mark the post as a draft, then gets start parameters and
 * gives them to PostPublishTask twice: once as a side step and once for the publishing stream.
 * getForegroundInfo makes its own start call, and onStopped posts an abort notice.
 */
package com.cysaria.publish

import analytics.Analytics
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
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.domain.logic.PublishLogic
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Single
import publish.PostPublishParams
import publish.PostPublishTask
import publish.progressTitle
import rx.Completable
import rx.Observable
import rxinterop.toRx3Single

abstract class PublishPostWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  val publishLogic: PublishLogic,
  val analytics: Analytics,
  val eventBus: EventBus
) : RxWorker(appContext, workerParams) {

  /**
   * Defaults apply when a key is missing: notification id -1, car id -1 and draft flag true, so a
   * job without the flag marks the post as a draft first.
   */
  val notificationIdLazy = lazy { inputData.getInt(NOTIFICATION_ID, -1) }
  val carIdLazy = lazy { inputData.getLong(CAR_ID, -1) }
  val draftFlagLazy = lazy { inputData.getBoolean(DRAFT_FLAG, true) }

  val notificationId get() = notificationIdLazy.value
  val carId get() = carIdLazy.value

  override fun onStopped() {
    // This local shadows the property and picks the notify id: input id 1 posts under 102 and any
    // other value under 202. The message still reads the property, so 2 gives the snap abort text,
    // while 1 or -1 gives the post one.
    val notificationId = if (notificationId == 1) 102 else 202

    val context = applicationContext
    val notification =
        buildPublishNotification(context, if (this.notificationId == 2) R.string.post_publish_snap_aborted else R.string.post_publish_aborted).build()

    val notificationManager = NotificationManagerCompat.from(context)
    if (notificationManager.areNotificationsEnabled()) {
      notificationManager.notify(notificationId, notification)
    }
  }

  override fun createWork(): Single<Result> {
    // andThen subscribes to the start stream only after this completes. If it fails, the error
    // skips the start fallback and ends as Result.failure.
    val setPostAsDraftCompletable = if (draftFlagLazy.value) {
      publishLogic.postSetDraftCompletable(notificationId, carId)
    } else {
      Completable.complete()
    }

    // A failing start still publishes, with notifications that have no photo or title.
    return setPostAsDraftCompletable.andThen(
        Observable.fromCallable { publishLogic.postStartTasks(notificationId, carId) }
            .onErrorReturn { PostPublishParams(102, null, null, false) }
    )
        .doOnNext { PostPublishTask(this, 1)(it) }
        .flatMap {
          @Suppress("UNCHECKED_CAST")
          PostPublishTask(this, 2)(it) as Observable<PostIdDto>
        }
        // The notifications and bus events are the task's; any stream error yields failure
        // rather than a crash.
        .map { Result.success() }
        .onErrorReturn { Result.failure() }
        .toSingle()
        .toRx3Single()
  }

  /**
   * This calls postStartTasks again rather than reusing createWork's result. If that call throws,
   * it falls back to notification id 102 with no photo or title.
   */
  override fun getForegroundInfo() =
      Observable.fromCallable { publishLogic.postStartTasks(notificationId, carId) }
          .onErrorReturn { PostPublishParams(102, null, null, false) }
          .map { PostPublishTask(this, 0)(it) as ForegroundInfo }
          .toSingle()
          .toRx3Single()

  fun buildForegroundInfo(params: PostPublishParams): ForegroundInfo {
    val notificationBuilder = buildCancelNotification(this, applicationContext, progressTitle(params))

    notificationBuilder.setContentText(params.text)

    val bitmap = params.image
    if (bitmap != null) {
      notificationBuilder.setLargeIcon(bitmap)
    }

    val notification = notificationBuilder.build()

    val notificationId = params.notificationId
    // Foreground service types exist only from Android Q, so older versions get the two-argument
    // ForegroundInfo.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      ForegroundInfo(notificationId, notification)
    }
  }

  companion object {
    // Input keys of PublishLogic.publishPost
    const val NOTIFICATION_ID = "data_postType"
    const val CAR_ID = "data_carId"
    const val DRAFT_FLAG = "data_forceDraft"
  }
}
