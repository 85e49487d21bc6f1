/*
 * Handles the reply typed into a chat notification. It reads the partner id, the conversation id
 * and the reply text from the broadcast, then enqueues a ReplyChatWorker through WorkManager to
 * send the reply. Work is unique per conversation, so replies to one conversation queue behind
 * each other.
 */
package com.cysaria.android.receiver

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.cysaria.android.job.ReplyChatWorker

import java.util.Locale

class ReplyBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent carries nothing to act on, so it is ignored.
        intent ?: return

        intent.extras?.run {
            // getLong returns 0 when the extra is missing.
            val userId = getLong("com.cysaria.EXTRA_USER_ID")

            intent.extras?.run {
                // getInt returns 0 when the extra is missing, so such replies all share the work
                // name "REPLY_CHAT_0".
                val conversationId = getInt("com.cysaria.EXTRA_CONVERSATION_ID")
                // getResultsFromIntent returns null when the intent holds no reply results. The
                // work is then still enqueued, with a null message.
                val remoteInput: Bundle? = RemoteInput.getResultsFromIntent(intent)
                val message = remoteInput?.getString("KEY_REPLY_DRIVE2_MESSAGE")

                val workBuilder = OneTimeWorkRequest.Builder(ReplyChatWorker::class.java)
                workBuilder.setInputData(workDataOf(
                        "KEY_PARTNER_ID" to userId,
                        "KEY_CONVERSATION_ID" to conversationId,
                        "KEY_MESSAGE" to message
                ))
                // The unique name per conversation (conversation 7 gives "REPLY_CHAT_7") combined
                // with APPEND_OR_REPLACE chains a new reply after one still pending. If the
                // earlier chain failed or was cancelled, a fresh chain is started instead.
                // Locale.ROOT keeps the digits ASCII on every device locale.
                WorkManager.getInstance(context).enqueueUniqueWork(
                        String.format(Locale.ROOT, "REPLY_CHAT_%d", conversationId),
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        workBuilder.build()
                )
            }
        }
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
