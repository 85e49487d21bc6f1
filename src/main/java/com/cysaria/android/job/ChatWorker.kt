package com.cysaria.android.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cysaria.domain.logic.ChatLogic
import com.cysaria.domain.logic.impl.ChatLogicImpl

/**
 * Sends the chat messages still waiting to go out, once the device is online: those of the
 * partner given as [ChatLogicImpl.DATA_PARTNER_ID], or of every partner when the input has none.
 * A failed send is retried while the run attempts are below 5; the messages keep waiting either way.
 */
class ChatWorker(
    context: Context,
    params: WorkerParameters,
    private val chatLogic: ChatLogic,
) : Worker(context, params) {

    override fun doWork(): Result {
        // Only a Long counts as a partner id; a missing key or another type sends for every
        // partner.
        val partnerId = if (inputData.keyValueMap[ChatLogicImpl.DATA_PARTNER_ID] is Long) {
            inputData.getLong(ChatLogicImpl.DATA_PARTNER_ID, 0)
        } else {
            null
        }
        // toList waits for every send, so success comes only once the whole stream completes.
        return chatLogic.sendAllObservable(partnerId)
            .toList()
            .map { Result.success() }
            // With 4 earlier attempts the work is retried once more; the fifth failure ends it.
            .onErrorReturn { if (runAttemptCount < 5) Result.retry() else Result.failure() }
            .toBlocking()
            .single()
    }
}
