/*
 * Wraps each step of a post publication for PublishPostWorker as a function object chosen by mode,
 * so the worker can hand steps around as lambdas. Only the default mode wires in
 * PostPublishCallback, building both handlers from the same params.
 */
package publish

import com.cysaria.publish.PublishPostWorker
import logging.AppLogger
import io.reactivex.rxjava3.core.Completable

class PostPublishTask(
    val worker: PublishPostWorker,
    val mode: Int,
) : (Any?) -> Any? {

    // Mode 0 builds the foreground info for the draft-adjusted params, mode 1 moves the
    // worker to the foreground, any other mode publishes the post.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val params = o as PostPublishParams

                fun getParamsWithDraft(): PostPublishParams {
                    val draftFlag = worker.draftFlagLazy.value
                    // A true draft flag forces saving as a draft, and otherwise the caller's
                    // choice stands. Example: flag false with isDraft true gives true, and flag
                    // true with isDraft false also gives true.
                    val shouldSaveInMyDrafts = if (draftFlag) true else params.isDraft
                    return PostPublishParams(params.notificationId, params.image, params.text, shouldSaveInMyDrafts)
                }

                worker.buildForegroundInfo(getParamsWithDraft())
            }
            1 -> {
                val params = o as PostPublishParams
                // Any exception while building the info or requesting the foreground is logged and
                // swallowed, so this mode returns Unit instead of failing.
                try {
                    val foregroundInfo = worker.buildForegroundInfo(params)
                    Completable.fromFuture(worker.setForegroundAsync(foregroundInfo))
                } catch (e: Throwable) {
                    AppLogger.error(e, "Start post publish foreground error.")
                }
                Unit
            }
            else -> {
                val params = o as PostPublishParams
                // Nothing is sent yet, because publishing runs only once the returned observable
                // is subscribed. The draft flag is read at this call and passed unadjusted params
                // to the callbacks.
                worker.publishLogic.postPublishObservable(
                    worker.notificationId,
                    worker.carId,
                    worker.draftFlagLazy.value
                )
                    .doOnNext(PostPublishCallback(worker, params, 0)::invoke)
                    .doOnError(PostPublishCallback(worker, params, 1)::invoke)
            }
        }
    }
}
