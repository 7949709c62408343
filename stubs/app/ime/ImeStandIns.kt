// Stand-ins for the Compose IME bridge internals (TextInputServiceAndroid's helpers in androidx.compose.ui.text.input)
// that the library copy app/ime names; only the members it uses, named as in Compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ime

import android.view.Choreographer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/** Stands for TextInputService: its private `_currentInputSession` reference (SessionRelay is the copy's
 *  TextInputSession). */
class TextInputService {
    val _currentInputSession = AtomicReference<SessionRelay?>(null)
}

/** Choreographer.asExecutor() (private in TextInputServiceAndroid.android.kt): runs each command on the next frame. */
fun Choreographer.asExecutor(): Executor = Executor { command -> postFrameCallback { command.run() } }

/** `TextInputCommand` = TextInputServiceAndroid.TextInputCommand (private enum). */
enum class TextInputCommand { StartInput, StopInput, ShowKeyboard, HideKeyboard }

/** Stands for RecordingInputConnection (internal): mTextFieldValue, isActive, extractedTextMonitorMode,
 *  currentExtractedTextRequestToken. */
class RecordingInputConnection(
    var mTextFieldValue: TextFieldValue,
    var isActive: Boolean = true,
    var extractedTextMonitorMode: Boolean = false,
    var currentExtractedTextRequestToken: Int = 0,
)

/** Stands for CursorAnchorInfoController (internal): the fields updateTextLayoutResult writes under its lock.
 *  updateCursorAnchorInfo's body is not part of the copy. */
internal class CursorAnchorInfoController(
    val rootPositionCalculator: PositionCalculator,
    val inputMethodManager: InputMethodManagerImpl,
) {
    val lock = Any()
    var textFieldValue: TextFieldValue? = null
    var offsetMapping: OffsetMapping? = null
    var textLayoutResult: TextLayoutResult? = null
    var textFieldToRootTransform: (Matrix) -> Unit = {}
    var innerTextFieldBounds: Rect? = null
    var decorationBoxBounds: Rect? = null
    var monitorEnabled: Boolean = false
    var hasPendingImmediateRequest: Boolean = false

    /**
     * In this stub it only clears hasPendingImmediateRequest, whereas Compose's controller builds
     * a CursorAnchorInfo from the stored text, layout and bounds and sends it to the input method
     * manager.
     */
    fun updateCursorAnchorInfo() {
        hasPendingImmediateRequest = false
    }
}
