/*
 * An inclusive char range in which every empty range, one whose start is after its end, equals
 * every other empty range.
 */
package app.range

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    public override fun equals(other: Any?): kotlin.Boolean {
        return other is CharRange && (start > endInclusive && other.start > other.endInclusive ||
                start == other.start && endInclusive == other.endInclusive)
    }

    public override fun hashCode(): kotlin.Int {
        // All empty ranges share the hash -1. For 'a'..'c' the hash is 31*97+99 = 3106.
        return if (start > endInclusive) -1
        else 31 * start.code + endInclusive.code
    }

    public override fun toString(): kotlin.String {
        return "$start..$endInclusive"
    }

    public companion object {
        /**
         * The start 1 is after the end 0, so EMPTY holds no chars.
         */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }

}
