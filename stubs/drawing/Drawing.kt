// `drawing.DrawingKt.parsePath(data)` = PathParser().parsePathString(data).toPath() (androidx.compose.ui.graphics.vector): an SVG path string to a Compose Path.
package drawing

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.PathParser

fun parsePath(pathData: String): Path = PathParser().parsePathString(pathData).toPath()
