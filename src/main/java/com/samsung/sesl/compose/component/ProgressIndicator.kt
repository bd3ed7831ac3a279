/*
 * Draws circular and linear progress indicators on a Canvas, in determinate and indeterminate
 * forms. The determinate composables clamp a progress lambda to 0..1 and report it through
 * progress semantics. They draw a full-length track first, then the progress arc or bar over it,
 * using the DrawScope helpers at the bottom. The indeterminate circular form rotates the canvas
 * while four dots pulse toward and away from its center. The indeterminate linear form builds four
 * moving segments with drawLinearIndicatorGenerator, all driven by one InfiniteTransition so they
 * stay in phase. The public composables that only fill defaults forward to the low-level or
 * private ones.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi
import com.samsung.sesl.compose.foundation.theme.SeslTheme
import com.samsung.sesl.compose.foundation.theme.sineInOut70

import kotlin.math.abs

private const val KEYFRAME1 = 350
private const val KEYFRAME2 = 500
private const val KEYFRAME3 = 566
private const val KEYFRAME4 = 666
/**
 * 1916 ms (666 + 1250). Both keyframe tracks of every linear segment use it, so each segment's
 * position and width share one cycle.
 */
private const val LINEAR_ANIMATION_DURATION = KEYFRAME4 + 1250



/**
 * Determinate ring whose stroke defaults to about 14.6% of its diameter; for a 40 dp size that is
 * about 5.8 dp.
 */
@LowLevelApi
@Composable
fun SeslCircularProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    trackColor: Color = SeslProgressIndicatorDefaults.TrackColor,
    strokeCap: StrokeCap = SeslProgressIndicatorDefaults.ProgressBarStrokeCap,
    size: Dp = SeslProgressIndicatorDefaults.CircularProgressSmall,
    progressStrokeWidth: Dp = size * 0.1458f
) {
    // Clamped once so the semantics and the sweep agree: a progress of 1.3 draws a full ring, and
    // -0.2 draws no arc over the track.
    val coercedProgress = progress().coerceIn(0f, 1f)
    // Stroke works in pixels, so the dp width is converted with the current density.
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = progressStrokeWidth.toPx(),
            cap = strokeCap
        )
    }
    Canvas(
        modifier
            .progressSemantics(coercedProgress)
            .size(size)
    ) {
        // Compose measures angles clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock.
        // Progress 0.25 gives a 90 degree sweep that ends at 3 o'clock.
        val startAngle = 270f
        val sweep = coercedProgress * 360f
        // The track is drawn first so the progress arc paints over it.
        drawDeterminateCircularIndicatorTrack(trackColor, stroke)
        drawDeterminateCircularIndicator(startAngle, sweep, color, stroke)
    }

}

/**
 * progressStrokeWidth is not forwarded, so the stroke keeps the size * 0.1458 default.
 */
@HighLevelApi
@Composable
fun SeslDeterminateCircularProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    trackColor: Color = SeslProgressIndicatorDefaults.TrackColor,
    strokeCap: StrokeCap = SeslProgressIndicatorDefaults.ProgressBarStrokeCap,
    size: Dp = SeslProgressIndicatorDefaults.CircularProgressSmall
) = SeslCircularProgressIndicator(
    progress = progress,
    modifier = modifier,
    color = color,
    trackColor = trackColor,
    strokeCap = strokeCap,
    size = size,
)



/**
 * Forwards every argument to SeslLinearProgressIndicator and adds no behavior of its own.
 */
@HighLevelApi
@Composable
fun SeslDeterminateLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    trackColor: Color = SeslProgressIndicatorDefaults.TrackColor,
    strokeCap: StrokeCap = SeslProgressIndicatorDefaults.ProgressBarStrokeCap,
) = SeslLinearProgressIndicator(
    progress = progress,
    modifier = modifier,
    color = color,
    trackColor = trackColor,
    strokeCap = strokeCap,
)

/**
 * Four dots sit on the axes at animationOffset pixels from the center, and the whole canvas turns
 * once per INDETERMINATE_CIRCULAR_ANIMATION_DURATION. Dot radius, resting distance and inward
 * travel all scale with boxSize unless given.
 */
@HighLevelApi
@Composable
private fun SeslIndeterminateCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    pointColor: Color = SeslProgressIndicatorDefaults.indeterminateCircularPointColor,
    boxSize: Dp,
    radius: Dp = boxSize * SeslProgressIndicatorDefaults.INDETERMINATE_CIRCULAR_DOT_RADIUS_RADIO_BY_SIZE,
    distance: Dp = boxSize * SeslProgressIndicatorDefaults.INDETERMINATE_CIRCULAR_DISTANCE_RATIO_BY_SIZE,
    distanceOffset: Dp = boxSize * SeslProgressIndicatorDefaults.INDETERMINATE_CIRCULAR_DISTANCE_OFFSET_RATIO_BY_SIZE,
) {
    val infiniteTransition = rememberInfiniteTransition("")
    // Linear easing with a restart gives a constant spin; the jump from 360 back to 0 looks the
    // same on screen.
    val animation by infiniteTransition.animateFloat(
        targetValue = 360f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = SeslProgressIndicatorDefaults.INDETERMINATE_CIRCULAR_ANIMATION_DURATION, easing = LinearEasing)
        ),
        label = ""
    )

    val density = LocalDensity.current
    val distanceOutSide = with(density) { distance.toPx() }
    // Inner turning point of the pulse: the distance shortened by distanceOffset.
    val distanceInside = with(density) { (distance - distanceOffset).toPx() }
    val dotRadius = with(density) { radius.toPx() }
    // Keyframes move the dots from the outer distance to the inner one at 500 ms and back out at
    // 1000 ms, each leg eased with sineInOut70. Ending on the start value lets Restart loop
    // without a jump.
    val animationOffset by infiniteTransition.animateFloat(
        initialValue = distanceOutSide,
        targetValue = distanceInside,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = SeslProgressIndicatorDefaults.INDETERMINATE_CIRCULAR_ANIMATION_DURATION
                distanceOutSide at 0 with sineInOut70
                distanceInside at 500 with sineInOut70
                distanceOutSide at 1000 with sineInOut70
            },
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // Dots are placed in unrotated coordinates, and the rotate modifier turns them about the
    // canvas center.
    Canvas(
        modifier
            .progressSemantics()
            .size(boxSize)
            .rotate(animation)
    ) {
        drawCircle(
            color = color,
            radius = dotRadius,
            center = size.center + Offset(0f, animationOffset)
        )
        drawCircle(
            color = color,
            radius = dotRadius,
            center = size.center + Offset(0f, -animationOffset)
        )
        // Only the dot on the positive x axis uses pointColor, so one dot stands out as the group
        // turns.
        drawCircle(
            color = pointColor,
            radius = dotRadius,
            center = size.center + Offset(animationOffset, 0f)
        )
        drawCircle(
            color = color,
            radius = dotRadius,
            center = size.center + Offset(-animationOffset, 0f)
        )


    }
}

/**
 * The named boxSize argument picks the private overload above, instead of this function calling
 * itself again.
 */
@HighLevelApi
@Composable
fun SeslIndeterminateCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    pointColor: Color = SeslProgressIndicatorDefaults.indeterminateCircularPointColor,
    size: Dp = SeslProgressIndicatorDefaults.CircularProgressSmall
) = SeslIndeterminateCircularProgressIndicator(
    modifier = modifier,
    color = color,
    pointColor = pointColor,
    boxSize = size,
)

@HighLevelApi
@Composable
fun SeslIndeterminateLinearProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    trackColor: Color = SeslProgressIndicatorDefaults.TrackColor,
    strokeCap: StrokeCap = SeslProgressIndicatorDefaults.ProgressBarStrokeCap,
) {
    // One shared transition keeps the clocks of the four segments aligned.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Widths are fractions of the track width. Each segment gets its own keyframe lambdas for
    // width and position.
    val firstLineDrawIndicator = drawLinearIndicatorGenerator(
        infiniteTransition = infiniteTransition,
        startWidth = 0.5915493f,
        endWidth = 0.087147884f,
        widthAnimationKeyFrame = FirstLineDrawIndicator,
        positionAnimationKeyFrame = FirstLineResetIndicator,
    )
    val secondLineDrawIndicator = drawLinearIndicatorGenerator(
        infiniteTransition = infiniteTransition,
        startWidth = 0.34947184f,
        endWidth = 0.045774646f,
        widthAnimationKeyFrame = SecondLineDrawIndicator,
        positionAnimationKeyFrame = SecondLineResetIndicator,
    )
    val thirdLineDrawIndicator = drawLinearIndicatorGenerator(
        infiniteTransition = infiniteTransition,
        startWidth = 0.21919014f,
        endWidth = 0.014084507f,
        widthAnimationKeyFrame = ThirdLineDrawIndicator,
        positionAnimationKeyFrame = ThirdLineResetIndicator,
    )
    val fourthLineDrawIndicator = drawLinearIndicatorGenerator(
        infiniteTransition = infiniteTransition,
        startWidth = 0.014084507f,
        endWidth = 0.014084507f,
        widthAnimationKeyFrame = FourthLineDrawIndicator,
        positionAnimationKeyFrame = FourthLineResetIndicator,
    )
    // The track is drawn before the segments so they paint over it. strokeWidth equals the canvas
    // height, so each line fills the canvas from top to bottom.
    Canvas(
        modifier
            .progressSemantics()
            .padding(
                horizontal = 0.dp,
                vertical = SeslProgressIndicatorDefaults.ProgressBarVerticalMargin,
            )
            .width(SeslProgressIndicatorDefaults.TrackWidthSelector())
            .height(SeslProgressIndicatorDefaults.TrackHeight),
        onDraw = {
            val strokeWidth = size.height
            drawLinearIndicatorTrack(trackColor, strokeWidth, strokeCap)

            firstLineDrawIndicator(this, color, strokeWidth)
            secondLineDrawIndicator(this, color, strokeWidth)
            thirdLineDrawIndicator(this, color, strokeWidth)
            fourthLineDrawIndicator(this, color, strokeWidth)

        }
    )


}

/**
 * Draws the track across the whole width, then the bar from the start edge to the progress
 * fraction; drawLinearIndicator mirrors both for RTL.
 */
@LowLevelApi
@Composable
fun SeslLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = SeslTheme.colorScheme.primary,
    trackColor: Color = SeslProgressIndicatorDefaults.TrackColor,
    strokeCap: StrokeCap = SeslProgressIndicatorDefaults.ProgressBarStrokeCap,
) {
    // progress() is read for the semantics and in the draw phase, so a change in its value
    // recomposes and redraws the indicator.
    Canvas(
        modifier
            .progressSemantics(progress().coerceIn(0f, 1f))
            .padding(
                horizontal = 0.dp,
                vertical = SeslProgressIndicatorDefaults.ProgressBarVerticalMargin,
            )
            .width(SeslProgressIndicatorDefaults.TrackWidthSelector())
            .height(SeslProgressIndicatorDefaults.TrackHeight),
        onDraw = {
            val strokeWidth = size.height
            drawLinearIndicatorTrack(trackColor, strokeWidth, strokeCap)
            drawLinearIndicator(0f, progress(), color, strokeWidth, strokeCap)
        }
    )

}

fun DrawScope.drawDeterminateCircularIndicator(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke,
) {
    // To draw this arc, we draw using the arcRect bounds of an inscribed ellipse within the
    // rectangular canvas. This is done by using the width minus the stroke width. The arcRect
    // calculated below will be the bounding rectangle for the arc that will be drawn within the
    // Canvas.
    val diameterOffset = stroke.width / 2
    // Only the width is used, so the arc relies on a square canvas, as the size modifier gives.
    // For 100 px and a 10 px stroke, the arc box runs from 5 to 95 and the stroke edges reach 0
    // and 100.
    val arcDimen = size.width - 2 * diameterOffset
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(diameterOffset, diameterOffset),
        size = Size(arcDimen, arcDimen),
        style = stroke
    )
}

/**
 * A 360 degree sweep from 0 draws the closed ring used as the background track.
 */
fun DrawScope.drawDeterminateCircularIndicatorTrack(color: Color, stroke: Stroke) =
    drawDeterminateCircularIndicator(0f, 360f, color, stroke)

/**
 * Returns a draw lambda for one segment. Both animated values are delegated state that the lambda
 * reads only when it runs inside onDraw, so animation frames are picked up in the draw phase.
 */
@Composable
private fun drawLinearIndicatorGenerator(
    infiniteTransition: InfiniteTransition,
    startWidth: Float,
    endWidth: Float,
    widthAnimationKeyFrame: KeyframesSpec.KeyframesSpecConfig<Float>.(Float, Float) -> Int,
    positionAnimationKeyFrame: KeyframesSpec.KeyframesSpecConfig<Float>.(Float) -> Unit
): DrawScope.(Color, Float) -> Unit {
    // posX is the segment's front edge as a fraction of the track, and its path comes from
    // positionAnimationKeyFrame. At 1 + endWidth, a segment of length endWidth has its back edge
    // at 1, the right end of the track.
    val posX by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f + endWidth,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = LINEAR_ANIMATION_DURATION
                positionAnimationKeyFrame(endWidth)
            }
        ),
        label = ""
    )
    // width starts and ends at 0. widthAnimationKeyFrame adds the keyframes in between and returns
    // a time; the 0 keyframe one millisecond later drops the segment to zero width right after
    // that time.
    val width by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = LINEAR_ANIMATION_DURATION
                0f at 0
                0f at widthAnimationKeyFrame(startWidth, endWidth) + 1
            }
        ),
        label = ""
    )

    val drawFunction = fun DrawScope.(color: Color, strokeWidth: Float) {
        // A zero-width segment skips the draw call entirely.
        if (width > 0) {
            // The segment spans posX - width to posX. No strokeCap is passed, so segments use the
            // Round default whatever cap the track uses.
            drawLinearIndicator(
                posX - width,
                posX,
                color,
                strokeWidth
            )
        }

    }
    return drawFunction
}

/**
 * Fractions are 0..1 of the canvas width, and the line runs along the vertical middle.
 */
fun DrawScope.drawLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap = StrokeCap.Round
) {
    // Start drawing from the vertical center of the stroke
    val width = size.width
    val height = size.height
    // Callers pass strokeWidth equal to size.height, so a stroke centered here fills the canvas
    // height.
    val yOffset = height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layouts both ends are mirrored and swapped. For a 200 px canvas, 0.2..0.5
    // draws 40..100 px in LTR and 100..160 px in RTL.
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    // Progress line
    // Note: if the progress is 0 at the beginning or 1 at the end, the stroke will be hidden
    if (strokeCap == StrokeCap.Butt || height > width) {
        // Open ended
        drawLine(color, Offset(barStart, yOffset), Offset(barEnd, yOffset), strokeWidth)
    } else {
        // A round cap extends past its endpoints, so both ends are clamped half a stroke inside
        // the canvas to keep the cap from being clipped. With width 200 and stroke 8, a bar to 1.0
        // ends at 196 and its cap reaches 200.
        val strokeCapOffset = strokeWidth / 2
        val coerceRange = strokeCapOffset..(width - strokeCapOffset)
        val coercedStart = barStart.coerceIn(coerceRange)
        val coercedEnd = barEnd.coerceIn(coerceRange)
        // Equal fractions skip drawing, since a zero-length line with a round cap would still show
        // a dot. Unequal fractions can still clamp to one point: width 200, stroke 8 and fractions
        // 0..0.01 give 0..2 px, both clamped to 4, which draws a single 8 px dot.
        if (abs(endFraction - startFraction) > 0) {
            drawLine(
                color,
                Offset(coercedStart, yOffset),
                Offset(coercedEnd, yOffset),
                strokeWidth,
                strokeCap
            )
        }
    }
}

/**
 * Draws the full 0..1 span that serves as the background for both the determinate bar and the
 * indeterminate segments.
 */
fun DrawScope.drawLinearIndicatorTrack(
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap = StrokeCap.Round
) = drawLinearIndicator(0f, 1f, color, strokeWidth, strokeCap)
