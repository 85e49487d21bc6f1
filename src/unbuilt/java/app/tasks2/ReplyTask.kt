package app.tasks2

import androidx.concurrent.futures.h_2
import app.futures.TrackedFuture
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.v3.model.SendingMessage
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

class ReplyTask : Callable<Any> {
    // 0: fails the target with a timeout; otherwise stores a text reply
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val payload: Any
    @JvmField val time: Long

    constructor(target: h_2<*>, payload: TrackedFuture, time: Long) {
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
     * Kind 0 returns whatever d gives back, while the other kind returns Unit after queuing the
     * message.
     */
    override fun call(): Any {
        return when (kind) {
            0 -> {
                // With time 5000 this reads "Future[...] is not done within 5000 ms.".
                val msg = "Future[" + (payload as TrackedFuture) + "] is not done within " + time + " ms."
                (target as h_2<*>).d(TimeoutException(msg))
            }

            else -> {
                val repo = (target as ReplyChatWorker).chatLogic
                // Here time is the message timestamp passed to newTextMessage, not a timeout.
                val message = SendingMessage.newTextMessage(time, payload as String)
                repo.insertSendMessage(message)
                Unit
            }
        }
    }
}
