package app.tasks2

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.v3.model.SendingMessage
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

class ReplyTask : Callable<Any> {
    // 0: fails the target with a timeout; otherwise stores a text reply
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val payload: Any
    @JvmField val time: Long

    constructor(target: CallbackToFutureAdapter.Completer<*>, payload: ListenableFuture<*>, time: Long) {
        this.kind = 0
        this.target = target
        this.payload = payload
        this.time = time
    }

    constructor(target: ReplyChatWorker, time: Long, payload: String) {
        this.kind = 1
        this.target = target
        this.time = time
        this.payload = payload
    }

    /**
     * Kind 0 returns whether the target took the timeout, while the other kind returns Unit after
     * queuing the message.
     */
    override fun call(): Any {
        return when (kind) {
            0 -> {
                // With time 5000 this reads "Future[...] is not done within 5000 ms.".
                val msg = "Future[" + (payload as ListenableFuture<*>) + "] is not done within " + time + " ms."
                (target as CallbackToFutureAdapter.Completer<*>).setException(TimeoutException(msg))
            }

            else -> {
                val repo = (target as ReplyChatWorker).chatLogic
                // Here time is the partner id passed to newTextMessage, not a timeout.
                val message = SendingMessage.newTextMessage(time, payload as String)
                repo.insertSendMessage(message)
                Unit
            }
        }
    }
}
