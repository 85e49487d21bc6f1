/*
 * Supplies two-argument fold callbacks selected by kind, mostly for walking coroutine context
 * elements. Each takes the accumulator first and the current element second, the order
 * CoroutineContext.fold uses. Branches build a display string, merge elements with the interceptor
 * kept last, count or capture thread-context elements into a state, or forward to other classes.
 */
package coroutine.context

import android.util.Pair

import com.cysaria.domain.api.RetryWithDelay
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.ChatLogicImpl

import threadcontext.ContextElement
import threadcontext.ContextState

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextFolder(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val element = p2 as CoroutineContext.Element
            // For example, the empty string and A give "A", then B gives "A, B".
            if ((p1 as String).isEmpty()) element.toString() else "$p1, $element"
        }
        1 -> invoke(p1 as CoroutineContext, p2 as CoroutineContext.Element)
        2 -> invoke(p1 as Boolean, p2 as CoroutineContext.Element)
        3 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        4 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        // An element that is not a ContextElement leaves the accumulator unchanged. Otherwise an
        // accumulator of 0 becomes the element itself, an Int n becomes n+1, and a non-Int
        // accumulator counts as 1.
        5 ->
            if (p2 !is ContextElement) p1
            else when (val i = p1 as? Int ?: 1) {
                0 -> p2
                else -> i + 1
            }
        // Keeps the first ContextElement found. Later ones are ignored once the accumulator is
        // non-null.
        6 -> (p1 as ContextElement?) ?: (p2 as? ContextElement)
        7 -> {
            // Stores the element's updated context value and the element at the current index,
            // then advances the index. The state's arrays must have room for every ContextElement.
            p1 as ContextState; if (p2 is ContextElement) {
            p1.values[p1.index] = p2.updateContext(p1.context)
            p1.elements[p1.index++] = p2
        }; p1
        }
        8 -> RetryWithDelay.zipRetry(p1 as Int, p2 as Throwable)
        9 -> AuthLogicImpl.combineFlags(p1 as Boolean, p2 as Boolean)
        10 -> ChatLogicImpl.foldCount(p1 as Int, p2 as Pair<*, *>)
        11 -> (p1 as Int) + 1
        else -> if (p1 as Boolean) p1.toString() else null
    }

    // Adds an element to a context while keeping the continuation interceptor outermost.
    private fun invoke(
        p1: CoroutineContext,
        p2: CoroutineContext.Element
    ): CoroutineContext {
        // Removing any element with the same key makes the new element replace it.
        val minusKey = p1.minusKey(p2.key)
        if (minusKey === EmptyCoroutineContext) return p2

        val interceptor = minusKey[ContinuationInterceptor]
        // For example, [Job, Dispatcher] plus Name gives Combined(Combined(Job, Name),
        // Dispatcher).
        return if (interceptor == null) CombinedContext(minusKey, p2)
        else {
            val left = minusKey.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) CombinedContext(p2, interceptor)
            else CombinedContext(CombinedContext(left, p2), interceptor)
        }
    }

    private fun invoke(
        p1: Boolean,
        p2: CoroutineContext.Element
    ): Boolean {
        // The element is ignored and the accumulator is returned unchanged.
        return p1
    }
}
