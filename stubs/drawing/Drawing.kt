// `drawing.DrawingKt.PathIcon(onClick, composer, changed)`: a stand-in for the project's own icon button, which the
// first commit lacks (FaceIcons now parses its paths with Compose's PathParser directly).
package drawing

import androidx.compose.ui.unit.dp

/** A small face drawn from its paths, tapped to call [onClick] (the project's icon button). */
@androidx.compose.runtime.Composable
fun PathIcon(onClick: () -> Unit) {
    androidx.compose.material3.Surface(onClick = onClick, shape = androidx.compose.foundation.shape.RoundedCornerShape(999.dp)) {
        app.dictation.DictationUtils.MascotFace(24.dp)
    }
}
