// `drawing.DrawingKt.PathIcon(onClick, composer, changed)`: the project's icon button (ActionButtonLambda draws it), written
// from its caller: the mascot face in a round clickable surface.
package drawing

import androidx.compose.ui.unit.dp

/** A small face drawn from its paths, tapped to call [onClick] (the project's icon button). */
@androidx.compose.runtime.Composable
fun PathIcon(onClick: () -> Unit) {
    androidx.compose.material3.Surface(onClick = onClick, shape = androidx.compose.foundation.shape.RoundedCornerShape(999.dp)) {
        app.dictation.DictationUtils.MascotFace(24.dp)
    }
}
