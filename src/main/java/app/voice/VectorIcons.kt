/*
 * Turns SVG path strings into Compose ImageVectors on a fixed 24 by 24 viewport; every path of one
 * icon is drawn the same way, filled or stroked, in solid black.
 */
package app.voice

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/** Builds the app's icons from SVG path data on a 24-unit grid: 1.8-unit outlines, or filled. */
object VectorIcons {
    /** The style of the filled icons (play and stop). */
    val fillStyle = Fill

    fun makeIcon(name: String, paths: Array<String>, filled: Boolean): ImageVector {
        // Size and viewport are both 24, so one path unit is one dp at the default size.
        val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        // An empty array builds an icon with no paths, which draws nothing.
        for (path in paths) {
            val brush = SolidColor(Color.Black)
            if (filled) {
                builder.addPath(addPathNodes(path), fill = brush)
            } else {
                builder.addPath(
                    addPathNodes(path),
                    stroke = brush,
                    strokeLineWidth = 1.8f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                )
            }
        }
        return builder.build()
    }
}
