package publish

import M6.Action
import com.cysaria.publish.PublishSnapWorker
import e2.ActionAdapter
import e8.AppLogger
import io.reactivex.rxjava3.core.Completable
import t2.SnapPublishParams
import y6.NoResult

/**
 * The mode order differs from PostPublishTask: here 0 is foreground, 1 publishes, and anything
 * else builds the info.
 */
class SnapPublishTask(
    val worker: PublishSnapWorker,
    val mode: Int,
) : Action {

    // Mode 0 moves the worker to the foreground, mode 1 publishes the snap,
    // any other mode builds the foreground info.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val params = o as SnapPublishParams
                // Foreground errors are logged and swallowed, and NoResult is returned either way.
                try {
                    val foregroundInfo = worker.createForegroundInfo(params)
                    // The Completable is dropped unsubscribed, so the future is not awaited here.
                    Completable.fromFuture(worker.setForegroundAsync(foregroundInfo))
                } catch (e: Throwable) {
                    AppLogger.logger.error(e, "Start snap publish foreground error.")
                }
                NoResult.INSTANCE
            }
            1 -> {
                val params = o as SnapPublishParams
                // Unlike posts, the snap request takes no worker ids.
                worker.publicationService.snapPublishObservable()
                    .doOnNext(ActionAdapter(26, SnapPublishCallback(worker, params, 0)))
                    .doOnError(ActionAdapter(27, SnapPublishCallback(worker, params, 1)))
            }
            else -> {
                val params = o as SnapPublishParams
                worker.createForegroundInfo(params)
            }
        }
    }
}
