/*
 * Yields char codes starting at first, adding step after each one, and ends after the element
 * whose code equals last's code.
 */
package app.range

public class CharProgressionIterator(first: Char, last: Char, internal val step: Int) : Iterator<Char> {
    private val end: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty progression sets next to end, so the first next() call reaches the end check and
     * throws. For example, 'b' to 'a' with step 1 does this.
     */
    private var next: Int = if (hasNext) first.code else end

    public override fun hasNext(): Boolean = hasNext

    public override fun next(): Char {
        val value = next
        if (value == end) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }

}
