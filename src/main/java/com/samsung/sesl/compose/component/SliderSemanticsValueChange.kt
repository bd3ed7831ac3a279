/*
 * Handles a semantics value-set request: clamps the value to the range, snaps it to the nearest of
 * steps + 2 evenly spaced points when steps is positive, and reports it only if it differs from
 * the stored current value.
 */
package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.utils.lerp
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange

/**
 * セマンティクス経由の値変更要求を値域内へ収め、段階がある場合は最も近いステップへ丸める。
 *
 * @param valueRange スライダーの最小〜最大値。
 * @param steps スライダー内部の段階数。
 * @param coerced 現在の値。補正後の値がこれと異なる場合のみ通知する。
 * @param onValueChange 実際の値を受け取るコールバック。
 * @param onValueChangeFinished 値変更完了後に呼ばれるフック。
 * @return 値が変更された場合は true。
 */
internal class SliderSemanticsValueChange(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val steps: Int,
    private val coerced: Float,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: (() -> Unit)?
) : (Float) -> Boolean {
    override fun invoke(newValue: Float): Boolean {
        var coerced = newValue.coerceIn(valueRange.start, valueRange.endInclusive)
        if (steps > 0) {
            var bestFraction = coerced
            var distance = Float.MAX_VALUE
            // Ties use <=, so the later, higher candidate wins: range 0..10 with steps 1 gives
            // points 0, 5 and 10, and 7.5 snaps to 10.
            for (i in 0..steps + 1) {
                val candidate = lerp(valueRange.start, valueRange.endInclusive, i.toFloat() / (steps + 1))
                val candidateDistance = abs(candidate - coerced)
                if (candidateDistance <= distance) {
                    bestFraction = candidate
                    distance = candidateDistance
                }
            }
            coerced = bestFraction
        }
        if (coerced != this.coerced) {
            onValueChange.invoke(coerced)
            // The finished hook runs right after the change callback, and only when the value
            // actually changed.
            onValueChangeFinished?.invoke()
            return true
        } else {
            return false
        }
    }
}
