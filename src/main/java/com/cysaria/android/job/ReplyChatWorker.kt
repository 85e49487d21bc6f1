package com.cysaria.android.job

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.tasks2.ReplyTask
import com.cysaria.domain.logic.ChatLogic
import logging.AppLogger
import rx.Observable

/**
 * Sends the reply typed into a chat notification (see ReplyBroadcastReceiver): the text is stored
 * as a waiting message of the partner, the partner's waiting messages are sent, and the
 * notification of the conversation is removed once the reply went out. A reply that could not be
 * sent keeps waiting and goes out with the next send of that chat.
 */
class ReplyChatWorker(
    context: Context,
    params: WorkerParameters,
    @JvmField val chatLogic: ChatLogic,
) : Worker(context, params) {

    override fun doWork(): Result {
        val partnerId = inputData.getLong(KEY_PARTNER_ID, 0)
        val conversationId = inputData.getInt(KEY_CONVERSATION_ID, 0)
        // Without the text there is nothing to send, so the work fails with no retry.
        val message = inputData.getString(KEY_MESSAGE) ?: return Result.failure()
        // The reply is stored before the partner's waiting messages are sent, so the send includes
        // it. If the send emits nothing, the result is still success and the notification stays.
        return Observable.fromCallable(ReplyTask(this, partnerId, message))
            .flatMap { chatLogic.sendAllObservable(partnerId) }
            .doOnNext { NotificationManagerCompat.from(applicationContext).cancel(conversationId) }
            .map { Result.success() }
            .onErrorReturn {
                AppLogger.error(it, "Chat reply failed")
                Result.failure()
            }
            .toBlocking()
            .lastOrDefault(Result.success())
    }

    private companion object {
        const val KEY_PARTNER_ID = "KEY_PARTNER_ID"
        const val KEY_CONVERSATION_ID = "KEY_CONVERSATION_ID"
        const val KEY_MESSAGE = "KEY_MESSAGE"
    }
}
