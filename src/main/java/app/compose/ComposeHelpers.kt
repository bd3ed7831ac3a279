// CompositionScopedCoroutineScopeCanceller is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.CoroutineScope

/**
 * Starting at (x, y), draws a horizontal and then a vertical relative segment, so the pen ends at
 * (x + dx, y + dy); for example (2, 3) with dx 4 and dy 5 turns at (6, 3) and ends at (6, 8).
 */
fun PathBuilder.moveHorizontalVertical(x: Float, y: Float, dx: Float, dy: Float) {
    moveTo(x, y)
    horizontalLineToRelative(dx)
    verticalLineToRelative(dy)
}

/**
 * Ends the innermost replace group first and then its enclosing node, so the caller must have
 * opened the node before the replace group; returns isTraceInProgress() once both are closed.
 */
fun Composer.endNodeGroup(): Boolean {
    endReplaceGroup()
    endNode()
    return isTraceInProgress()
}

/**
 * Returns the builder rather than its nodes, so callers can keep adding segments after the line
 * from (x0, y0) to (x1, y1).
 */
fun createLinePath(x0: Float, y0: Float, x1: Float, y1: Float): PathBuilder {
    val pb = PathBuilder()
    pb.moveTo(x0, y0)
    pb.lineTo(x1, y1)
    return pb
}

/**
 * Adds two absolute segments and closes back to the last moveTo point; the returned list holds
 * every node in the builder, including ones added before this call.
 */
fun PathBuilder.closedPath(x0: Float, y0: Float, x1: Float, y1: Float): List<PathNode> {
    lineTo(x0, y0)
    lineTo(x1, y1)
    close()
    return nodes
}

/**
 * Computes (x - y) * z + k; for example x 5, y 2, z 3 and k 1 gives 10.
 */
fun linearMappingUnit(x: Float, y: Float, z: Float, k: Float): Float {
    return (x - y) * z + k
}

/**
 * Measures once, appends the placeable so the list keeps call order, and advances position by step
 * alone, regardless of the measured size; for example position 10 and step 4 return 14.
 */
fun measureAndAccumulate(
    measurable: Measurable,
    constraints: Constraints,
    placeables: ArrayList<Placeable>,
    position: Int,
    step: Int
): Int {
    val measured = measurable.measure(constraints)
    placeables.add(measured)
    return position + step
}

/**
 * Unsigned multiplication wraps modulo 2^64; for example 2^63 times 2 gives 0.
 */
fun ULong.timesUnsigned(other: ULong): ULong {
    return this * other
}

/**
 * Stores the canceller in the composer's current remembered slot and returns that same instance to
 * the caller.
 */
internal fun rememberCoroutineScopeCanceller(
    scope: CoroutineScope,
    composer: Composer
): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

/**
 * The end point is relative to the start; for example a start of (1, 1) with dx 2 and dy -1 ends
 * at (3, 0).
 */
fun createRelativeLinePath(x0: Float, y0: Float, dx: Float, dy: Float): PathBuilder {
    val pb = PathBuilder()
    pb.moveTo(x0, y0)
    pb.lineToRelative(dx, dy)
    return pb
}

/**
 * The receiver keeps the appended character, so repeated calls on one builder accumulate text.
 */
fun StringBuilder.appendCharAndBuild(c: Char): String {
    append(c)
    return toString()
}

/**
 * For example (3, 4, "(", ",", ")") gives "(3,4)".
 */
fun twoIntString(first: Int, second: Int, prefix: String, middle: String, suffix: String): String {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
}

fun intString(value: Int, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun uriString(uri: Uri, prefix: String): String {
    return StringBuilder(prefix).append(uri).toString()
}

fun prefixedInt(prefix: String, value: Int): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * Same layout as twoIntString, but the suffix is a single Char.
 */
fun intPairString(prefix: String, first: Int, middle: String, second: Int, suffix: Char): String {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
}

fun prefixedLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * The float uses Kotlin's default text form; for example 2f with ')' on "x(" gives "x(2.0)".
 */
fun StringBuilder.appendFloatAndBuild(value: Float, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

fun StringBuilder.appendIntAndBuild(value: Int, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

/**
 * The boolean appears as "true" or "false".
 */
fun StringBuilder.appendBooleanAndBuild(value: Boolean, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

/**
 * Builds the same text as twoIntString but returns the open builder so more can be appended.
 */
fun twoIntStringBuilder(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

fun intStringBuilder(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

// The first two arguments are only checked for null.
fun appendStringWithSuffix(text: CharSequence, other: CharSequence, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

// The first two arguments are only checked for null.
fun appendStringWithFunction(text: CharSequence, function: Function1<*, *>, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

// The first two arguments are only checked for null.
fun appendStringWithFunction2(text: CharSequence, function: Function2<*, *, *>, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

fun appendString(prefix: String, start: String, end: String): StringBuilder {
    return StringBuilder(prefix).append(start).append(end)
}

/**
 * Offsets are taken from the current point; for example from (0, 0), steps (2, 0) and (0, 2) give
 * the corners (2, 0) and (2, 2) before closing.
 */
fun PathBuilder.closedRelativePath(dx0: Float, dy0: Float, dx1: Float, dy1: Float): List<PathNode> {
    lineToRelative(dx0, dy0)
    lineToRelative(dx1, dy1)
    close()
    return nodes
}

/**
 * The range includes last; when last < start the iterator yields nothing.
 */
inline fun rangeIterator(start: Int, last: Int): IntIterator = IntRange(start, last).iterator()

/**
 * The block runs once; the sum wraps on overflow, so Int.MAX_VALUE + 1 gives Int.MIN_VALUE.
 */
fun invokeWithSum(first: Int, second: Int, block: (Int) -> Unit) {
    block(first + second)
}

/**
 * Writes the remembered value first, then schedules block to run with value against the current
 * node; Composer.apply queues the block as a change and does not run it at once.
 */
fun <T> Composer.rememberAndApply(remembered: Int, value: Int, block: T.(Int) -> Unit) {
    updateRememberedValue(remembered)
    apply(value, block)
}

/**
 * Closing returns to the start of the current subpath, not to (x, y).
 */
fun PathBuilder.closeWithVerticalLine(x: Float, y: Float, dy: Float) {
    lineTo(x, y)
    verticalLineToRelative(dy)
    close()
}
