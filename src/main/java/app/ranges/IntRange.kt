@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ranges

/**
 * A range of values of type `Int`.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    val start: Int
        get() = first
    val endInclusive: Int
        get() = last

    /**
     * Checks if the specified [value] belongs to this range.
     */
    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, e.g. 1..0 equals 5..2.
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share hash -1 to stay consistent with equals.
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        /** An empty range of values of type Int.  */
        val EMPTY = IntRange(1, 0)
    }
}
