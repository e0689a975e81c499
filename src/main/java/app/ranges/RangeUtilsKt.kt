@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ranges

/**
 * Ensures that this value lies in the range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or the endpoint value nearest to this value.
 * @throws IllegalArgumentException if [maximumValue] is less than [minimumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Equal bounds are allowed and return that bound. Only a reversed pair throws.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
fun Int.COERCE_AT_LEAST(minimumValue: Int): Int = if (this < minimumValue) minimumValue else this

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
fun Int.COERCE_AT_MOST(maximumValue: Int): Int = if (this > maximumValue) maximumValue else this

/**
 * Specifies a [step] to iterate over this progression.
 *
 * @throws IllegalArgumentException if the [step] is not positive.
 */
infix fun IntProgression.step(step: Int): IntProgression {
    // Zero and negative steps are rejected. The direction comes from the receiver.
    checkStepIsPositive(step > 0, step)
    // The original direction is kept by negating the step when descending, e.g. 10 downTo 1 step 2
    // gives step -2.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
fun Long.COERCE_AT_LEAST(minimumValue: Long): Long = if (this < minimumValue) minimumValue else this

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
fun Long.COERCE_AT_MOST(maximumValue: Long): Long = if (this > maximumValue) maximumValue else this

/**
 * Creates a range from this Int value to the specified [to] value decremented by one.
 * The returned range is empty if the [to] value is less than or equal to [Int.MIN_VALUE].
 *
 * If you need to write a loop over an integer progression in the reverse order,
 * use the function [downTo] instead.
 */
infix fun Int.until(to: Int): IntRange {
    // to - 1 would wrap to Int.MAX_VALUE at Int.MIN_VALUE, so an empty range is returned instead.
    // 0 until 3 gives 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

/**
 * Creates a progression from this Int value down to the specified [to] value with the step -1.
 */
infix fun Int.downTo(to: Int): IntProgression {
    // The result is empty when to is greater than this value.
    return IntProgression.fromClosedRange(this, to, -1)
}
