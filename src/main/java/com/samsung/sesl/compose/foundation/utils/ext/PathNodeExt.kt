/*
 * Blends two vector path commands of the same kind into a new command for a given fraction, which
 * lets a shape animate from one path to another. Each branch of the when matches one PathNode
 * subtype on both sides and builds a fresh node of that subtype, passing every numeric field
 * through the shared lerp helper with the same fraction. Boolean arc flags cannot be blended, so
 * they switch from the start node's value to the end node's value at the midpoint. A pair of nodes
 * of different subtypes throws, so callers must pair nodes whose types match position by position.
 */
package com.samsung.sesl.compose.foundation.utils.ext

import androidx.compose.ui.graphics.vector.PathNode
import com.samsung.sesl.compose.foundation.utils.lerp

/**
 * Returns a linear interpolated [PathNode] between the this receiver and [end] [PathNode] based on the provided [fraction].
 * Both [PathNode]s should have the same type.
 *
 * @param end the [PathNode] to interpolate between
 * @param fraction The fraction to interpolate between [this] and [end]. A value of 0.0f returns [this], a value of 1.0f returns [end], and values in between
 * scale linearly.
 *
 * @exception [UnsupportedOperationException] If the both PathNodeType is not same.
 */
internal fun PathNode.transition(end: PathNode, fraction: Float): PathNode {
    // The receiver and the argument are copied into local vals so that each branch can test and
    // smart-cast both nodes the same way.
    val node1 = this
    val node2 = end

    // Branches are tried in order, and each one needs both nodes to be the same subtype. A
    // relative command paired with its absolute form, such as MoveTo with RelativeMoveTo, matches
    // no branch and reaches the throwing else.
    return when {
        // Close has no coordinates, so the shared Close object is returned whatever the fraction
        // is.
        node1 is PathNode.Close && node2 is PathNode.Close -> PathNode.Close

        // Relative commands blend their offsets rather than positions. With the linear scaling the
        // doc describes, dx 0 and 10 at fraction 0.5 give an offset of 5, so the point reached
        // still depends on where the previous command ended.
        node1 is PathNode.RelativeMoveTo && node2 is PathNode.RelativeMoveTo ->
            PathNode.RelativeMoveTo(
                lerp(node1.dx, node2.dx, fraction),
                lerp(node1.dy, node2.dy, fraction),
            )

        node1 is PathNode.MoveTo && node2 is PathNode.MoveTo ->
            PathNode.MoveTo(
                lerp(node1.x, node2.x, fraction),
                lerp(node1.y, node2.y, fraction),
            )

        node1 is PathNode.RelativeLineTo && node2 is PathNode.RelativeLineTo ->
            PathNode.RelativeLineTo(
                lerp(node1.dx, node2.dx, fraction),
                lerp(node1.dy, node2.dy, fraction),
            )

        node1 is PathNode.LineTo && node2 is PathNode.LineTo ->
            PathNode.LineTo(
                lerp(node1.x, node2.x, fraction),
                lerp(node1.y, node2.y, fraction),
            )

        // Horizontal and vertical commands carry one coordinate each, so only that field is
        // blended and the other axis follows from the current point.
        node1 is PathNode.RelativeHorizontalTo && node2 is PathNode.RelativeHorizontalTo ->
            PathNode.RelativeHorizontalTo(
                lerp(node1.dx, node2.dx, fraction),
            )

        node1 is PathNode.HorizontalTo && node2 is PathNode.HorizontalTo ->
            PathNode.HorizontalTo(
                lerp(node1.x, node2.x, fraction),
            )

        node1 is PathNode.RelativeVerticalTo && node2 is PathNode.RelativeVerticalTo ->
            PathNode.RelativeVerticalTo(
                lerp(node1.dy, node2.dy, fraction),
            )

        node1 is PathNode.VerticalTo && node2 is PathNode.VerticalTo ->
            PathNode.VerticalTo(
                lerp(node1.y, node2.y, fraction),
            )

        // Each of the three point pairs (two control points and the end point) is blended
        // separately. The in-between curve is therefore a real cubic, not a mix of the two drawn
        // shapes.
        node1 is PathNode.RelativeCurveTo && node2 is PathNode.RelativeCurveTo ->
            PathNode.RelativeCurveTo(
                lerp(node1.dx1, node2.dx1, fraction),
                lerp(node1.dy1, node2.dy1, fraction),
                lerp(node1.dx2, node2.dx2, fraction),
                lerp(node1.dy2, node2.dy2, fraction),
                lerp(node1.dx3, node2.dx3, fraction),
                lerp(node1.dy3, node2.dy3, fraction),
            )

        node1 is PathNode.CurveTo && node2 is PathNode.CurveTo ->
            PathNode.CurveTo(
                lerp(node1.x1, node2.x1, fraction),
                lerp(node1.y1, node2.y1, fraction),
                lerp(node1.x2, node2.x2, fraction),
                lerp(node1.y2, node2.y2, fraction),
                lerp(node1.x3, node2.x3, fraction),
                lerp(node1.y3, node2.y3, fraction),
            )

        // Reflective curves store only the second control point and the end point, and these four
        // values are all that gets blended. The first control point is still derived from the
        // previous segment when the path is drawn.
        node1 is PathNode.RelativeReflectiveCurveTo && node2 is PathNode.RelativeReflectiveCurveTo ->
            PathNode.RelativeReflectiveCurveTo(
                lerp(node1.dx1, node2.dx1, fraction),
                lerp(node1.dy1, node2.dy1, fraction),
                lerp(node1.dx2, node2.dx2, fraction),
                lerp(node1.dy2, node2.dy2, fraction),
            )

        node1 is PathNode.ReflectiveCurveTo && node2 is PathNode.ReflectiveCurveTo ->
            PathNode.ReflectiveCurveTo(
                lerp(node1.x1, node2.x1, fraction),
                lerp(node1.y1, node2.y1, fraction),
                lerp(node1.x2, node2.x2, fraction),
                lerp(node1.y2, node2.y2, fraction),
            )

        node1 is PathNode.RelativeQuadTo && node2 is PathNode.RelativeQuadTo ->
            PathNode.RelativeQuadTo(
                lerp(node1.dx1, node2.dx1, fraction),
                lerp(node1.dy1, node2.dy1, fraction),
                lerp(node1.dx2, node2.dx2, fraction),
                lerp(node1.dy2, node2.dy2, fraction),
            )

        node1 is PathNode.QuadTo && node2 is PathNode.QuadTo ->
            PathNode.QuadTo(
                lerp(node1.x1, node2.x1, fraction),
                lerp(node1.y1, node2.y1, fraction),
                lerp(node1.x2, node2.x2, fraction),
                lerp(node1.y2, node2.y2, fraction),
            )

        node1 is PathNode.RelativeReflectiveQuadTo && node2 is PathNode.RelativeReflectiveQuadTo ->
            PathNode.RelativeReflectiveQuadTo(
                lerp(node1.dx, node2.dx, fraction),
                lerp(node1.dy, node2.dy, fraction),
            )

        node1 is PathNode.ReflectiveQuadTo && node2 is PathNode.ReflectiveQuadTo ->
            PathNode.ReflectiveQuadTo(
                lerp(node1.x, node2.x, fraction),
                lerp(node1.y, node2.y, fraction),
            )

        // The two flags choose which of the possible arcs is drawn and cannot be interpolated.
        // Fractions below 0.5 keep the start node's flags, and 0.5 or more take the end node's
        // flags. For example, 0.49 uses node1's flags and 0.5 uses node2's, so the arc can jump in
        // shape at the midpoint.
        node1 is PathNode.RelativeArcTo && node2 is PathNode.RelativeArcTo ->
            PathNode.RelativeArcTo(
                lerp(node1.horizontalEllipseRadius, node2.horizontalEllipseRadius, fraction),
                lerp(node1.verticalEllipseRadius, node2.verticalEllipseRadius, fraction),
                lerp(node1.theta, node2.theta, fraction),
                if (fraction < 0.5) node1.isMoreThanHalf else node2.isMoreThanHalf,
                if (fraction < 0.5) node1.isPositiveArc else node2.isPositiveArc,
                lerp(node1.arcStartDx, node2.arcStartDx, fraction),
                lerp(node1.arcStartDy, node2.arcStartDy, fraction),
            )

        // This branch applies the same rules to absolute arcs, using named arguments. arcStartX
        // and arcStartY give the absolute end point of the arc and are blended like any other
        // coordinate.
        node1 is PathNode.ArcTo && node2 is PathNode.ArcTo ->
            PathNode.ArcTo(
                horizontalEllipseRadius = lerp(node1.horizontalEllipseRadius, node2.horizontalEllipseRadius, fraction),
                verticalEllipseRadius = lerp(node1.verticalEllipseRadius, node2.verticalEllipseRadius, fraction),
                theta = lerp(node1.theta, node2.theta, fraction),
                isMoreThanHalf = if (fraction < 0.5) node1.isMoreThanHalf else node2.isMoreThanHalf,
                isPositiveArc = if (fraction < 0.5) node1.isPositiveArc else node2.isPositiveArc,
                arcStartX = lerp(node1.arcStartX, node2.arcStartX, fraction),
                arcStartY = lerp(node1.arcStartY, node2.arcStartY, fraction),
            )

        else -> throw UnsupportedOperationException("pathNodeType is different between $node1 and $node2")
    }
}
