/*
 * Writes each folded context element into the shared array at the counter's position, then
 * advances the counter. The array must be large enough for every element.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ElementCollector(
    @JvmField val array: Array<CoroutineContext?>,
    @JvmField val index: Ref.IntRef
) : (Unit, CoroutineContext.Element) -> Unit {
    override fun invoke(p1: Unit, p2: CoroutineContext.Element) {
        array[index.element++] = p2
    }
}
