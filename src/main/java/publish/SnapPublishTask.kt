/*
 * Wraps the steps of a snap publication for PublishSnapWorker as function objects chosen by mode.
 * The numbering differs from PostPublishTask, where 0 builds foreground info and 1 requests the
 * foreground.
 */
package publish

import com.cysaria.publish.PublishSnapWorker
import logging.AppLogger
import io.reactivex.rxjava3.core.Completable

class SnapPublishTask(
    val worker: PublishSnapWorker,
    val mode: Int,
) : (Any?) -> Any? {

    // Mode 0 moves the worker to the foreground, mode 1 publishes the snap,
    // any other mode builds the foreground info.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val params = o as SnapPublishParams
                try {
                    val foregroundInfo = worker.buildForegroundInfo(params)
                    // Failures in building the info or requesting the foreground are logged rather
                    // than thrown.
                    Completable.fromFuture(worker.setForegroundAsync(foregroundInfo))
                } catch (e: Throwable) {
                    AppLogger.error(e, "Start snap publish foreground error.")
                }
                Unit
            }
            1 -> {
                val params = o as SnapPublishParams
                // The upstream call takes no params, which reach only the callbacks and supply
                // their image and titles.
                worker.publishLogic.snapPublishObservable()
                    .doOnNext(SnapPublishCallback(worker, params, 0)::invoke)
                    .doOnError(SnapPublishCallback(worker, params, 1)::invoke)
            }
            else -> {
                val params = o as SnapPublishParams
                worker.buildForegroundInfo(params)
            }
        }
    }
}
