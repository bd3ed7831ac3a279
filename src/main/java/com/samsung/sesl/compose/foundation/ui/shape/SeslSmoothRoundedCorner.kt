package com.samsung.sesl.compose.foundation.ui.shape

import android.graphics.Matrix
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.samsung.sesl.compose.foundation.utils.lerp

/**
 * SeslSmoothRoundedCorner에서는 좀 더 둥근 모양의 RoundedCornerShape을 구현한다.
 * @param cornerSize 모서리 반경, 크기를 적용하세요.
 */
@Stable
class SeslSmoothRoundedCorner(private val cornerSize: CornerSize) : Shape {

    /**
     * 각 모서리별 곡선을 만드는 부분
     * canvas에 그려지는 영역은 1x1 사각형이므로, 각 point들에 1을 더하고 그 이후로 rotate한다.
     * 1 1 -> 1 0
     * 1 0 -> 0 0
     * 0 1 -> 1 1
     * 0 0 -> 0 1
     * 이때 rotate 시에도 pivot 적용한다.
     * pivot은 width/2, height/2를 중심으로 나타나는데, 좌표에서도 width/2, height/2를 중심으로 회전이 일어난다고 생각하면 된다.
     * 각 point를 100%외곽선을 중심으로 선형 보간한 값을 리턴한다.
     * */
    private val topLeftCornerPathCreator = createCornerPosition(180f)
    /**
     * Rotation 0 keeps the points as the bottom-right curve. The other angles turn it around the
     * unit square's center, so every corner is traced in the same clockwise order.
     */
    private val topRightCornerPathCreator = createCornerPosition(270f)
    private val bottomLeftCornerPathCreator = createCornerPosition(90f)
    private val bottomRightCornerPathCreator = createCornerPosition(0f)

    private fun createCornerPosition(rotate: Float): (start: Offset, stop: Offset) -> List<Triple<Offset, Offset, Offset>> {
        /*
         * Normalized corner points are shifted by 1 and rotated around (0.5, 0.5).
         * The returned function maps them between start and stop as cubic Bezier control and end points.
         */
        val m = Matrix()
        // This builds translate(0.5) · rotate · translate(-0.5), which is a rotation about (0.5,
        // 0.5), so the shifted points stay inside the unit square.
        m.preTranslate(-0.5f, -0.5f)
        m.postRotate(rotate)
        m.postTranslate(0.5f, 0.5f)

        // Each array is one cubic segment: two control points, then its end point. The first
        // segment starts at the path's current point.
        val points =
            listOf(
                arrayOf(floatArrayOf(0f, -.8362f), floatArrayOf(-.0464f, -.6745f), floatArrayOf(-.1336f, -.5116f)),
                arrayOf(floatArrayOf(-.2207f, -.3486f), floatArrayOf(-.3486f, -.2207f), floatArrayOf(-.5116f, -.1336f)),
                arrayOf(floatArrayOf(-.6745f, -.0464f), floatArrayOf(-.8362f, 0f), floatArrayOf(-1f, 0f))
            )
                .map { p -> p.map { it.map { v -> v + 1f }.toFloatArray() } }
                .map { p ->
                    p.map {
                        // mapPoints rewrites the array in place, so returning it yields the
                        // rotated values.
                        m.mapPoints(it)
                        it
                    }
                }

        // x and y are interpolated separately, so start and stop are opposite corners of the
        // r-by-r corner box. For top-left with r = 20, the final end (1, 0) becomes (20, 0).
        return { start: Offset, stop: Offset ->
            points.map { p -> p.map { Offset(lerp(start.x, stop.x, it[0]), lerp(start.y, stop.y, it[1])) } }
                .map { Triple(it[0], it[1], it[2]) }
        }
    }

    /**
     * CornerSize 계산 후 Canvas 사이즈를 보고 둥근 모양 처리. 곡선은 각 모서리별로 따로 계산한다.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val radius = cornerSize.toPx(size, density)
        // A radius over half the shorter side would make opposite corners overlap, so it is
        // clamped to that half. For example, 100x40 with radius 30 becomes 20.
        val correctRadius = if (radius * 2 > minOf(size.width, size.height)) {
            CornerSize(50).toPx(size, density)
        } else
            radius * 1

        val path = Path()
        val w = size.width
        val h = size.height

        with(path) {
            reset()

            //left-top corner path
            moveTo(0f, correctRadius)
            // Each curve ends exactly where the next lineTo starts, so the edges join without
            // gaps.
            topLeftCornerPathCreator(
                Offset(0f, 0f),
                Offset(correctRadius, correctRadius))
                .forEach {
                    cubicTo(
                        it.first.x, it.first.y,
                        it.second.x, it.second.y,
                        it.third.x, it.third.y)
                }

            //top-right corner path
            lineTo(w - correctRadius, 0f)
            topRightCornerPathCreator(
                Offset(w - correctRadius, 0f),
                Offset(w, correctRadius))
                .forEach {
                    cubicTo(
                        it.first.x, it.first.y,
                        it.second.x, it.second.y,
                        it.third.x, it.third.y)
                }

            //bottom-right corner path
            lineTo(w, h - correctRadius)
            bottomRightCornerPathCreator(
                Offset(w - correctRadius, h - correctRadius),
                Offset(w, h))
                .forEach {
                    cubicTo(
                        it.first.x, it.first.y,
                        it.second.x, it.second.y,
                        it.third.x, it.third.y)
                }


            //bottom-left corner path
            lineTo(correctRadius, h)
            bottomLeftCornerPathCreator(
                Offset(0f, h - correctRadius),
                Offset(correctRadius, h))
                .forEach {
                    cubicTo(
                        it.first.x, it.first.y,
                        it.second.x, it.second.y,
                        it.third.x, it.third.y)
                }


            //last to left-top corner
            lineTo(0f, correctRadius)

            // Close the path to create a filled shape
            close()
        }

        // The outline is Generic because the cubic corners are not a plain rounded rectangle.
        return Outline.Generic(path)
    }
}
