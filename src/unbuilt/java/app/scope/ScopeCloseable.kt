/*
 * Exposes a given coroutine context as a scope that, once closed, cancels that context's Job and
 * with it the Job's children.
 */
package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeCloseable(private val context: CoroutineContext) : AutoCloseable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        // With no Job in the context, the cancel call does nothing.
        coroutineContext.cancel(null)
    }
}
