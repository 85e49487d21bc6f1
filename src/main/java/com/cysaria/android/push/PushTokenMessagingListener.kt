package com.cysaria.android.push

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class PushTokenMessagingListener(
    private val continuation: CancellableContinuation<String>
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        // Resumes only once; a second call or a non-String value throws.
        continuation.resume(receiver as String)
    }
}
