// `drawing.DrawingKt.parsePath(data)` = PathParser().parsePathString(data).toPath() (androidx.compose.ui.graphics.vector): an SVG path string to a Compose Path.
package drawing

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

fun parsePath(pathData: String): Path = PathParser().parsePathString(pathData).toPath()

/** A small face drawn from its paths, tapped to call [onClick] (the project's icon button). */
@androidx.compose.runtime.Composable
fun PathIcon(onClick: () -> Unit) {
    androidx.compose.material3.Surface(onClick = onClick, shape = androidx.compose.foundation.shape.RoundedCornerShape(999.dp)) {
        app.dictation.DictationUtils.MascotFace(24.dp)
    }
}
