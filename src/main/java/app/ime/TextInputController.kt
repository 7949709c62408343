package app.ime

import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import extract.ExtractedTexts
import geometry.FloatRect
import layout.RootPositionSource
import offsets.OffsetMap
import platform.ImeBridge
import tasks.DeferredTask
import text.SelectionRange
import text.TextLayout
import util.Initializer
import vector.ItemVector
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Bridges a text field to the Android input method. Commands are queued and run through a
 * [Choreographer]-backed executor.
 */
class TextInputController(
  val hostView: View,
  network: RootPositionSource,
) : PlatformInput {
  val imeBridge = ImeBridge(hostView)
  /**
   * Commands run on this Choreographer-backed executor, never directly in the calling method.
   */
  val inputCallbacks = ChoreographerExecutor(Choreographer.getInstance())
  var frameExecutor: DeferredTask? = null
  var keyCallbacks: (Any?) -> Unit = {}
  var imeOptions: (Any?) -> Unit = {}
  /**
   * Starts empty with a zero selection until startInput supplies the field's value.
   */
  var textFieldValue = EditingValue(4, SelectionRange.ZERO, "")
  var lazyState = ImeConfig.DEFAULT
  var active: Boolean = false
  var cursorRect: Rect? = null
  /** Weak references to the input connections kept in sync with [textFieldValue]. */
  val activeConnections = ArrayList<WeakReference<RecordingConnection>>()
  /**
   * Created on first access with no synchronization, because the lazy mode is NONE.
   */
  val baseConnection = lazy(LazyThreadSafetyMode.NONE, Initializer(10, this))

  val pendingDispatch =
    CursorAnchorController(network, imeBridge)

  val commandQueue = ItemVector(arrayOfNulls<TextInputCommand>(16))

  override fun notifyFocusedRect(rect: FloatRect) {
    cursorRect = Rect(
      rect.left.roundToInt(),
      rect.top.roundToInt(),
      rect.right.roundToInt(),
      rect.bottom.roundToInt(),
    )
    // The host view scrolls itself only while no connection is registered; cleared weak references
    // still count as registered.
    if (activeConnections.isEmpty()) {
      // Passes a copy, so the view cannot change the stored cursorRect.
      cursorRect?.let { hostView.requestRectangleOnScreen(Rect(it)) }
    }
  }

  override fun startInput(
    value: EditingValue,
    options: ImeConfig,
    onEditCommand: (Any?) -> Unit,
    onImeAction: (Any?) -> Unit,
  ) {
    active = true
    textFieldValue = value
    lazyState = options
    keyCallbacks = onEditCommand
    imeOptions = onImeAction
    enqueueCommand(TextInputCommand.StartInput)
  }

  override fun startInput() {
    enqueueCommand(TextInputCommand.StartInput)
  }

  override fun updateTextLayoutResult(
    value: EditingValue,
    offsetMapping: OffsetMap,
    layoutResult: TextLayout,
    imeActionHandler: (Any?) -> Unit,
    innerBounds: FloatRect?,
    decorationBounds: FloatRect?,
  ) {
    val controller = pendingDispatch
    // All six fields change under one lock, so an update never sees a mix of old and new values.
    synchronized(controller.lock) {
      controller.value = value
      controller.offsetMapping = offsetMapping
      controller.layoutResult = layoutResult
      controller.rootTransform = imeActionHandler
      controller.innerBounds = innerBounds
      controller.decorationBounds = decorationBounds
      // Recomputes now only if monitoring is on or an update was requested; otherwise the values
      // wait.
      if (controller.monitorEnabled || controller.pendingRequest) {
        controller.update()
      }
    }
  }

  override fun showSoftwareKeyboard() {
    enqueueCommand(TextInputCommand.ShowKeyboard)
  }

  override fun updateState(oldValue: EditingValue?, newValue: EditingValue) {
    // Must run before textFieldValue is overwritten, because it compares against the previous
    // stored value.
    val selectionChanged = !SelectionRange.equalsPacked(textFieldValue.selection, newValue.selection) ||
      textFieldValue.composition != newValue.composition
    textFieldValue = newValue
    // Update the values in existing connections
    for (i in activeConnections.indices) {
      activeConnections[i].get()?.let {
        it.value = newValue
      }
    }
    // Reset the cursor anchor state
    synchronized(pendingDispatch.lock) {
      // Clears the layout data, so a later update cannot use geometry from the old value.
      pendingDispatch.value = null
      pendingDispatch.offsetMapping = null
      pendingDispatch.layoutResult = null
      pendingDispatch.rootTransform = {}
      pendingDispatch.innerBounds = null
      pendingDispatch.decorationBounds = null
    }

    // Equal old and new values need no restart; at most the selection is reported.
    val shouldRestartInput = (oldValue == newValue)
    if (shouldRestartInput) {
      if (selectionChanged) {
        // Same value: only the selection needs reporting
        val composition = textFieldValue.composition
        // -1 tells the input method there is no composing region.
        imeBridge.imm.value.updateSelection(
          imeBridge.view,
          SelectionRange.min(newValue.selection),
          SelectionRange.max(newValue.selection),
          if (composition != null) SelectionRange.min(composition.packed) else -1,
          if (composition != null) SelectionRange.max(composition.packed) else -1,
        )
      }
    } else if (
      (oldValue != null && (oldValue.annotatedString.text != newValue.annotatedString.text ||
        (SelectionRange.equalsPacked(oldValue.selection, newValue.selection) &&
          oldValue.composition != newValue.composition)))
    ) {
      // A text change, or a composition change with the same selection, restarts input.
      imeBridge.imm.value.restartInput(imeBridge.view)
    } else {
      for (i in activeConnections.indices) {
        activeConnections[i].get()?.let { conn ->
          val state = textFieldValue
          if (!conn.isActive) {
            // Skips only this connection; the loop goes on to the others.
            return@let
          }
          conn.value = state
          // Only connections that asked to monitor extracted text receive it.
          if (conn.extractedTextMonitoring) {
            imeBridge.imm.value.updateExtractedText(
              imeBridge.view,
              conn.extractedTextToken,
              ExtractedTexts.toExtractedText(state),
            )
          }
          val composition = state.composition
          imeBridge.imm.value.updateSelection(
            imeBridge.view,
            SelectionRange.min(state.selection),
            SelectionRange.max(state.selection),
            if (composition != null) SelectionRange.min(composition.packed) else -1,
            if (composition != null) SelectionRange.max(composition.packed) else -1,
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
    // Empty callbacks drop late editor events after input stops.
    keyCallbacks = {}
    imeOptions = {}
    cursorRect = null
    enqueueCommand(TextInputCommand.StopInput)
  }

  fun enqueueCommand(command: TextInputCommand) {
    commandQueue.add(command)
    // Schedules a task only when none is pending; later commands are only added to commandQueue.
    if (frameExecutor == null) {
      DeferredTask(2, this).let { action ->
        inputCallbacks.execute(action)
        frameExecutor = action
      }
    }
  }
}
