/*
 * Compares values that must implement Comparable, in natural order for mode 0 and with operands
 * swapped otherwise, so non-Comparable arguments fail with ClassCastException.
 */
package app.sort

import java.util.Comparator

class OrderComparator(@JvmField val mode: Int) : Comparator<Any> {

    companion object {
        @JvmField
        val naturalOrder = OrderComparator(0)

        @JvmField
        val reverseOrder = OrderComparator(1)
    }

    // Mode 0 compares in natural order, any other mode in reverse order.
    override fun compare(a: Any, b: Any): Int {
        return when (mode) {
            0 -> (a as Comparable<Any>).compareTo(b as Comparable<Any>)
            else -> (b as Comparable<Any>).compareTo(a as Comparable<Any>)
        }
    }

    /**
     * Returns one of the two shared instances, so an instance with any nonzero mode reverses to
     * naturalOrder.
     */
    override fun reversed(): Comparator<Any> {
        return when (mode) {
            0 -> reverseOrder
            else -> naturalOrder
        }
    }
}
