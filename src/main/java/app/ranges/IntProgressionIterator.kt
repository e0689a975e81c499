package app.ranges

import java.util.NoSuchElementException

/** An iterator over a progression of values of type `Int`.  */
class IntProgressionIterator
/**
 * Creates IntProgressionIterator for iterating over the specified range with the specified step.
 */ constructor(first: Int, last: Int, step: Int) : IntIterator() {
    val step: Int
    val end: Int
    var inRange: Boolean
    var next: Int

    init {
        this.step = step
        this.end = last
        this.inRange = if (step > 0) first <= last else first >= last
        // An empty progression parks next at end with inRange false, so nextInt throws at once.
        this.next = if (this.inRange) first else end
    }

    override fun hasNext(): Boolean = inRange

    override fun nextInt(): Int {
        val value = next
        // Stopping on equality with end, not ordering, returns last exactly once and never steps
        // past it. Last must be reachable from first in whole steps.
        if (value == end) {
            if (!inRange) throw NoSuchElementException()
            inRange = false
        } else {
            next += step
        }
        return value
    }
}
