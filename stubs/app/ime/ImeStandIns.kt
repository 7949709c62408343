// Stand-ins for the Compose IME bridge internals (TextInputServiceAndroid and its helpers) that the library copy app/ime names; only the members it uses.
package app.ime

import android.view.Choreographer
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import geometry.FloatRect
import layout.RootPositionSource
import offsets.OffsetMap
import platform.ImeBridge
import text.TextLayout
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/** `EditingValue` = androidx.compose.ui.text.input.TextFieldValue (text, selection, composition, annotatedString). */
typealias EditingValue = TextFieldValue

/** `EditingValue(mask, selection, text)`: the decompiled `$default` constructor call of TextFieldValue(text, selection);
 *  mask 4 leaves composition at its default (null). */
@Suppress("UNUSED_PARAMETER")
fun EditingValue(mask: Int, selection: TextRange, text: String): TextFieldValue = TextFieldValue(text, selection)

/** `ImeConfig` = androidx.compose.ui.text.input.ImeOptions. */
typealias ImeConfig = ImeOptions

/** `ImeConfig.DEFAULT` = ImeOptions.Default. */
val ImeOptions.Companion.DEFAULT: ImeOptions get() = ImeOptions.Default

/** `range.packed`: on the JVM a TextRange is its packed Long; here the value itself. */
val TextRange.packed: TextRange get() = this

/** `PlatformInput` stands for PlatformTextInputService, with the copy's own callback types
 *  (the real interface types them as (List<EditCommand>) -> Unit, (ImeAction) -> Unit, (Matrix) -> Unit). */
interface PlatformInput {
    fun notifyFocusedRect(rect: FloatRect)
    fun startInput(value: EditingValue, options: ImeConfig, onEditCommand: (Any?) -> Unit, onImeAction: (Any?) -> Unit)
    fun startInput()
    fun updateTextLayoutResult(
        value: EditingValue, offsetMapping: OffsetMap, layoutResult: TextLayout,
        imeActionHandler: (Any?) -> Unit, innerBounds: FloatRect?, decorationBounds: FloatRect?,
    )
    fun showSoftwareKeyboard()
    fun updateState(oldValue: EditingValue?, newValue: EditingValue)
    fun hideSoftwareKeyboard()
    fun stopInput()
}

/** `SessionHolder` stands for TextInputService: its `_currentInputSession` reference. */
class SessionHolder {
    val currentSession = AtomicReference<SessionRelay?>(null)
}

/** `ChoreographerExecutor(choreographer)` = Choreographer.asExecutor(): runs each command on the next frame. */
class ChoreographerExecutor(val choreographer: Choreographer) : Executor {
    override fun execute(command: Runnable) {
        choreographer.postFrameCallback { command.run() }
    }
}

/** `TextInputCommand` = TextInputServiceAndroid.TextInputCommand (private enum). */
enum class TextInputCommand { StartInput, StopInput, ShowKeyboard, HideKeyboard }

/** `RecordingConnection` stands for RecordingInputConnection (mTextFieldValue, isActive,
 *  extractedTextMonitorMode, currentExtractedTextRequestToken). */
class RecordingConnection(
    var value: EditingValue,
    var isActive: Boolean = true,
    var extractedTextMonitoring: Boolean = false,
    var extractedTextToken: Int = 0,
)

/** `CursorAnchorController` stands for CursorAnchorInfoController: the fields updateTextLayoutResult writes
 *  under its lock. update() = updateCursorAnchorInfo, whose body is not part of the copy. */
class CursorAnchorController(val rootPositionSource: RootPositionSource, val imeBridge: ImeBridge) {
    val lock = Any()
    var value: EditingValue? = null
    var offsetMapping: OffsetMap? = null
    var layoutResult: TextLayout? = null
    var rootTransform: (Any?) -> Unit = {}
    var innerBounds: FloatRect? = null
    var decorationBounds: FloatRect? = null
    var monitorEnabled: Boolean = false
    var pendingRequest: Boolean = false

    fun update() {
        pendingRequest = false
    }
}
