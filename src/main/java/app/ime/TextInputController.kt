// TextFieldValue.toExtractedText and PositionCalculator are internal to Compose UI.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ime

import android.graphics.Rect as AndroidRect
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.toExtractedText
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Bridges a text field to the Android input method. Commands are queued and run through a
 * [Choreographer]-backed executor.
 */
internal class TextInputController(
  val hostView: View,
  positionCalculator: PositionCalculator,
) : PlatformTextInputService {
  val inputMethodManager = InputMethodManagerImpl(hostView)
  /**
   * Choreographer.getInstance() takes the calling thread's Choreographer, so the controller must
   * be built on a thread with a Looper, normally the main thread.
   */
  val inputCommandProcessorExecutor = Choreographer.getInstance().asExecutor()
  /**
   * Non-null while a processing runnable is scheduled; enqueueCommand schedules a new one only
   * when this is null, so unless it is set back to null, later commands are queued but never
   * scheduled.
   */
  var frameCallback: ProcessInputCommandsRunnable? = null
  /**
   * Both callbacks are reset to no-op lambdas in stopInput, so edits or actions arriving after the
   * session ends go nowhere.
   */
  var onEditCommandCallback: (List<EditCommand>) -> Unit = {}
  var onImeActionPerformed: (ImeAction) -> Unit = {}
  /**
   * The last value given by startInput or updateState; updateState compares the selection and
   * composition against it before overwriting it.
   */
  var textFieldValue = TextFieldValue("", TextRange.Zero)
  var imeOptions = ImeOptions.Default
  var active: Boolean = false
  /**
   * The focused area rounded to whole pixels; stopInput sets it back to null.
   */
  var cursorRect: AndroidRect? = null
  /** Weak references to the input connections kept in sync with [textFieldValue]. */
  val activeConnections = ArrayList<WeakReference<RecordingInputConnection>>()
  /**
   * Built only on first use; NONE means there is no locking, so it must be read from one thread.
   */
  val baseConnection = lazy(LazyThreadSafetyMode.NONE) { BaseInputConnection(hostView, false) }

  /**
   * Gets layout data in updateTextLayoutResult and has it cleared in updateState, always under its
   * lock.
   */
  val cursorAnchorInfoController =
    CursorAnchorInfoController(positionCalculator, inputMethodManager)

  /**
   * Filled by enqueueCommand and handled in one pass by the scheduled runnable.
   */
  val commandQueue = mutableVectorOf<TextInputCommand>()

  /**
   * Each edge is rounded with roundToInt, where halves go up, e.g. 10.5 becomes 11. The host view
   * scrolls the rect into view itself only while activeConnections is empty; a list that holds
   * only collected references still counts as non-empty.
   */
  override fun notifyFocusedRect(rect: Rect) {
    cursorRect = AndroidRect(
      rect.left.roundToInt(),
      rect.top.roundToInt(),
      rect.right.roundToInt(),
      rect.bottom.roundToInt(),
    )
    if (activeConnections.isEmpty()) {
      cursorRect?.let { hostView.requestRectangleOnScreen(AndroidRect(it)) }
    }
  }

  /**
   * Stores the value, options and callbacks before queuing StartInput, so they are in place when
   * the queued command is processed.
   */
  override fun startInput(
    value: TextFieldValue,
    options: ImeOptions,
    onEditCommand: (List<EditCommand>) -> Unit,
    onImeAction: (ImeAction) -> Unit,
  ) {
    active = true
    textFieldValue = value
    imeOptions = options
    onEditCommandCallback = onEditCommand
    onImeActionPerformed = onImeAction
    enqueueCommand(TextInputCommand.StartInput)
  }

  /**
   * Queues StartInput without touching active, the value or the callbacks, so whatever the last
   * startInput stored stays in use.
   */
  override fun startInput() {
    enqueueCommand(TextInputCommand.StartInput)
  }

  override fun updateTextLayoutResult(
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
    layoutResult: TextLayoutResult,
    textFieldToRootTransform: (Matrix) -> Unit,
    innerBounds: Rect,
    decorationBounds: Rect,
  ) {
    val controller = cursorAnchorInfoController
    // All layout fields are written under the controller's lock, so a cursor update never mixes
    // old and new values; the update runs right away only while monitoring is on or an immediate
    // request is pending.
    synchronized(controller.lock) {
      controller.textFieldValue = value
      controller.offsetMapping = offsetMapping
      controller.textLayoutResult = layoutResult
      controller.textFieldToRootTransform = textFieldToRootTransform
      controller.innerTextFieldBounds = innerBounds
      controller.decorationBoxBounds = decorationBounds
      if (controller.monitorEnabled || controller.hasPendingImmediateRequest) {
        controller.updateCursorAnchorInfo()
      }
    }
  }

  override fun showSoftwareKeyboard() {
    enqueueCommand(TextInputCommand.ShowKeyboard)
  }

  override fun updateState(oldValue: TextFieldValue?, newValue: TextFieldValue) {
    // Measured against the stored value before it is overwritten below, not against oldValue.
    val selectionChanged = textFieldValue.selection != newValue.selection ||
      textFieldValue.composition != newValue.composition
    textFieldValue = newValue
    // Update the values in existing connections
    for (i in activeConnections.indices) {
      activeConnections[i].get()?.let {
        it.mTextFieldValue = newValue
      }
    }
    // Reset the cursor anchor state
    synchronized(cursorAnchorInfoController.lock) {
      cursorAnchorInfoController.textFieldValue = null
      cursorAnchorInfoController.offsetMapping = null
      cursorAnchorInfoController.textLayoutResult = null
      cursorAnchorInfoController.textFieldToRootTransform = {}
      cursorAnchorInfoController.innerTextFieldBounds = null
      cursorAnchorInfoController.decorationBoxBounds = null
    }

    // Equal values report only a selection change. Different text, or a changed composition with
    // the same selection, restarts input. Everything else, including a null oldValue, pushes the
    // state to each active connection; e.g. "ab" to "abc" restarts, while only moving the cursor
    // pushes it.
    val sameValue = (oldValue == newValue)
    if (sameValue) {
      if (selectionChanged) {
        // Same value: only the selection needs reporting
        val composition = textFieldValue.composition
        inputMethodManager.imm.value.updateSelection(
          inputMethodManager.view,
          newValue.selection.min,
          newValue.selection.max,
          if (composition != null) composition.min else -1,
          if (composition != null) composition.max else -1,
        )
      }
    } else if (
      (oldValue != null && (oldValue.annotatedString.text != newValue.annotatedString.text ||
        (oldValue.selection == newValue.selection &&
          oldValue.composition != newValue.composition)))
    ) {
      inputMethodManager.imm.value.restartInput(inputMethodManager.view)
    } else {
      for (i in activeConnections.indices) {
        activeConnections[i].get()?.let { conn ->
          val state = textFieldValue
          // Inactive connections are skipped but stay in the list.
          if (!conn.isActive) {
            return@let
          }
          conn.mTextFieldValue = state
          // Extracted text goes only to connections that asked to be monitored, tagged with the
          // token of their request.
          if (conn.extractedTextMonitorMode) {
            inputMethodManager.imm.value.updateExtractedText(
              inputMethodManager.view,
              conn.currentExtractedTextRequestToken,
              state.toExtractedText(),
            )
          }
          val composition = state.composition
          inputMethodManager.imm.value.updateSelection(
            inputMethodManager.view,
            state.selection.min,
            state.selection.max,
            if (composition != null) composition.min else -1,
            if (composition != null) composition.max else -1,
          )
        }
      }
    }
  }

  override fun hideSoftwareKeyboard() {
    enqueueCommand(TextInputCommand.HideKeyboard)
  }

  override fun stopInput() {
    active = false
    onEditCommandCallback = {}
    onImeActionPerformed = {}
    cursorRect = null
    enqueueCommand(TextInputCommand.StopInput)
  }

  /**
   * Several commands added before the runnable runs share one scheduled pass, because a new
   * runnable is created only when frameCallback is null.
   */
  fun enqueueCommand(command: TextInputCommand) {
    commandQueue.add(command)
    if (frameCallback == null) {
      ProcessInputCommandsRunnable(2, this).let { action ->
        inputCommandProcessorExecutor.execute(action)
        frameCallback = action
      }
    }
  }
}
