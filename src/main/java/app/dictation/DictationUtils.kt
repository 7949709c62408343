/*
 * Collects stateless helpers for the dictation screens in one companion object. It has Compose
 * building blocks such as cards, pills, badges, a waveform, a mascot face, an info chip, a dialog
 * host and the playground screen, plus Java-callable wrappers that take composer, changed and
 * default arguments and hand off to them through composeThreaded or DictationScreens. Other
 * helpers handle pointer input for text selection and velocity tracking, index and range checks,
 * text spans and paragraphs, cookie-style date parsing, a small least-squares fit, and whole-file
 * reads and writes. It also does AES-GCM encryption under a key kept in the Android keystore. The
 * companion holds no fields, so all mutable state lives in the objects passed in, such as a
 * ClicksCounter, a VelocityTracker or a text field manager. Some helpers build on others:
 * encryptString calls getOrCreateSecretKey, parseDateTime calls skipUnsafeChars,
 * orthogonalizeBasis calls dotProduct, and rangeBetween calls rangeInRect.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.dictation

import activityresult.ActivityResultLauncherHolder
import activityresult.ManagedActivityResultLauncher
import activityresult.RegisterLauncherEffect
import cookie.CookiePatterns
import coroutines.COMPLETING_WAITING_CHILDREN
import coroutines.CompletedExceptionally
import coroutines.makeCompletingOnce
import coroutines.unboxState
import pointer.VelocityTracker
import pointer.mouseToTouchSlopRatio
import pointer.originalEventPosition
import selection.ClicksCounter
import selection.LegacyTextFieldState
import selection.MouseSelectionObserver
import selection.MouseSelectionOnDrag
import selection.SelectionAdjustment
import selection.TextDragObserver
import selection.TouchSelectionOnDrag
import window.DialogContent
import window.DialogMeasurePolicy
import window.DialogWrapper
import window.ShowDialogEffect
import window.UpdateDialogParameters
import android.content.Context
import android.content.ContextWrapper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.credentials.exceptions.domerrors.DomError
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import app.stats.SettingItem
import app.taltalin.android.R
import app.stats.SettingsStore
import ui.Palette
import app.voice.HomeViewModel
import ui.TextStyles
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.security.KeyStore
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.Job
import okhttp3.internal.UTC

/**
 * Subclasses supply accepts and resolve over ModifierLocal keys; every other member lives in the
 * companion and is reached without an instance.
 */
abstract class DictationUtils {
    /**
     * No member here keeps state between calls; each helper works only on its arguments, on
     * Compose state it remembers, or on the keystore and files it opens.
     */
    companion object {
        // The names the screens call some of the members below by. Java reaches them as statics.

        @JvmStatic
        fun checkBadge(size: Float, composer: androidx.compose.runtime.Composer, changed: Int) = DictationScreens.checkBadge(size, composer, changed)

        /** [Hairline], as DispatchFunction's restart block calls it: (changed, composer). */
        @JvmStatic
        fun hairline(changed: Int, composer: androidx.compose.runtime.Composer) = composeThreaded(composer) { Hairline() }

        /**
         * The Float size is taken as a dp value, so 48f gives a 48.dp logo.
         */
        @JvmStatic
        fun logoMark(size: Float, composer: androidx.compose.runtime.Composer, changed: Int) = composeThreaded(composer) { LogoMark(Dp(size)) }

        /**
         * The caller's onClick may return a value, so it is wrapped in a lambda that drops that
         * value to fit a () -> Unit parameter; the other arguments are forwarded unchanged.
         */
        @JvmStatic
        fun pillButton(text: String, selected: Boolean, modifier: Modifier?, onClick: () -> Any?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
            DictationScreens.pillButton(text, selected, modifier, { onClick() }, composer, changed, default)

        /** [title] over [subtitle] on a card (TextPairLambda kind 0). */
        @JvmStatic
        fun labeledCard(title: String, subtitle: String, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) { RaisedCard { LabeledText(title, subtitle) } }

        /** [RaisedCard]; bits 0 to 2 of `default` leave modifier, raised and padding at their defaults. */
        @JvmStatic
        fun raisedCard(modifier: Modifier?, raised: Boolean, padding: Float, content: Any, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
            composeThreaded(composer) {
                // Each set bit in default picks the default for one parameter. For example,
                // default = 5 sets bits 0 and 2, which gives Modifier, the given raised flag and
                // 22.dp padding. A null modifier falls back to Modifier even when bit 0 is clear.
                // content must be a composable lambda for the cast to hold.
                @Suppress("UNCHECKED_CAST")
                RaisedCard(
                    if (default and 1 != 0 || modifier == null) Modifier else modifier,
                    if (default and 2 != 0) false else raised,
                    if (default and 4 != 0) 22.dp else Dp(padding),
                    content as @Composable () -> Unit,
                )
            }

        /**
         * The Int size is read as dp, so 12 becomes 12.dp.
         */
        @JvmStatic
        fun colorDot(color: Color, size: Int, composer: androidx.compose.runtime.Composer, changed: Int) = composeThreaded(composer) { ColorDot(color, size.dp) }

        fun colorDot(color: Color, size: Dp, composer: androidx.compose.runtime.Composer, changed: Int) = composeThreaded(composer) { ColorDot(color, size) }

        /**
         * A null onClick passes null on to ActionCard, which then draws a card that does not
         * respond to clicks.
         */
        @JvmStatic
        fun actionCard(onClick: (() -> Any?)?, content: Any, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) {
                // A non-null onClick that returns a value is wrapped so its result is dropped
                // before ActionCard calls it.
                @Suppress("UNCHECKED_CAST")
                ActionCard(onClick?.let { { it() } }, content as @Composable () -> Unit)
            }

        /**
         * The color arrives packed in a Long and goes through colorOr together with Palette.wave;
         * the height Float is read as dp.
         */
        @JvmStatic
        fun waveAnimation(modifier: Modifier, color: Long, barCount: Int, height: Float, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) { Waveform(modifier, colorOr(color, Palette.wave), barCount, Dp(height)) }

        @JvmStatic
        fun swipeTipCard(prefs: SettingsStore, index: Int, onHidden: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) { SwipeTip(prefs, index, onHidden) }

        @JvmStatic
        fun playgroundScreen(accessibilityEnabled: Boolean, onFix: (SettingItem) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) { PlaygroundContent(accessibilityEnabled, onFix) }

        @JvmStatic
        fun titleSubtitle(title: String, subtitle: String, composer: androidx.compose.runtime.Composer, changed: Int) =
            composeThreaded(composer) { LabeledText(title, subtitle) }

        @JvmStatic
        fun ambientWash(modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) = composeThreaded(composer) { AmbientWash(modifier) }

        /** One choice of input device: its name, a second line, and a check when [selected]. */
        @Composable
        fun phoneRow(title: String, subtitle: String?, selected: Boolean, onClick: () -> Unit) {
            // The transparent Surface makes the whole row one click target, so a tap anywhere on
            // the row, not only on the text or the badge, calls onClick.
            Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
                Row(Modifier.padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weighted column takes all width the badge leaves, which keeps the check
                    // pinned to the trailing edge however long the title is.
                    Column(Modifier.weight(1f)) {
                        Text(title, color = Palette.text, style = TextStyles.label)
                        // With a null subtitle the row shows one line of text and gets shorter.
                        if (subtitle != null) {
                            Text(subtitle, color = Palette.textMuted, style = TextStyles.caption)
                        }
                    }
                    // An unselected row draws nothing in the badge slot.
                    if (selected) {
                        CheckBadge(20.dp)
                    }
                }
            }
        }

        /**
         * Tests whether text direction changes at index, not whether a word ends there. At the
         * start or end of a line it compares the paragraph direction with the bidi run direction
         * at index. Inside a line it compares the run directions at index and index - 1. In
         * all-left-to-right text this is false everywhere; at the offset where a right-to-left run
         * meets a left-to-right run it is true. index - 1 is read only when index is not a line
         * start, so it is never below 0.
         */
        fun isWordBoundary(layout: TextLayoutResult, index: Int): Boolean {
            val line = layout.getLineForOffset(index)
            return if (index == layout.getLineStart(line) || index == layout.getLineEnd(line, false)) {
                layout.getParagraphDirection(index) != layout.getBidiRunDirection(index)
            } else {
                layout.getBidiRunDirection(index) != layout.getBidiRunDirection(index - 1)
            }
        }

        /**
         * True as soon as one char has a code of 128 or more or counts as a letter. "123" gives
         * false, "a1" gives true, an accented letter gives true through either test, and an empty
         * string gives false.
         */
        fun hasLetterOrNonAscii(value: String): Boolean {
            return value.any { char -> char.code >= 128 || char.isLetter() }
        }

        /**
         * Handles one mouse press on a text field. It first counts repeated clicks to choose
         * character, word or paragraph selection, then starts a selection at the press and follows
         * the drag until release. The click count and the previous press live in clicksCounter and
         * carry over from call to call.
         */
        suspend fun mouseSelection(
            scope: AwaitPointerEventScope,
            observer: MouseSelectionObserver,
            clicksCounter: ClicksCounter,
            down: PointerEvent,
        ) {
            // The double-tap timeout and the touch slop from this configuration decide whether the
            // new press continues the click sequence.
            val viewConfiguration = clicksCounter.viewConfiguration
            val previousDown = clicksCounter.prevClick
            val downChange = down.changes[0]
            // a press close in time and place to the previous one continues the click sequence
            if (previousDown != null && downChange.uptimeMillis - previousDown.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis) {
                // For a mouse pointer, the type isMouseEvent requires, the allowed distance is
                // scaled by mouseToTouchSlopRatio.
                val slop = if (previousDown.type == PointerType.Mouse) viewConfiguration.touchSlop * mouseToTouchSlopRatio else viewConfiguration.touchSlop
                // Example: a second press 200 ms after the first and 3 px away, with a timeout
                // above 200 and a slop above 3, raises clicks from 1 to 2, which selects words. A
                // press farther away restarts at 1.
                if ((previousDown.position - downChange.position).getDistance() < slop) {
                    clicksCounter.clicks++
                } else {
                    clicksCounter.clicks = 1
                }
            } else {
                clicksCounter.clicks = 1
            }
            // The press is stored before the enabled and empty-text checks below, so even a press
            // that starts no selection is counted toward the next double click.
            clicksCounter.prevClick = downChange
            val firstChange = down.changes[0]
            // Any count of 3 or more keeps choosing Paragraph; clicks is not capped and keeps
            // rising with each further quick click.
            val adjustment = when (clicksCounter.clicks) {
                1 -> SelectionAdjustment.None
                2 -> SelectionAdjustment.Word
                else -> SelectionAdjustment.Paragraph
            }
            val downPosition = firstChange.position
            val manager = observer.manager
            // No selection starts when manager.enabled is false or the text is empty.
            if (!manager.enabled || manager.value.annotatedString.text.length == 0) return
            val layoutState = manager.state
            // Without a text layout there is nothing to map positions onto, so the press is left
            // alone.
            if (layoutState == null || layoutState.layoutResult == null) return
            // Focus is requested before selection mode starts, so the field that receives the
            // press also takes keyboard focus.
            manager.focusRequester?.requestFocus()
            // The drag origin is stored on the manager and the raw drag offset is reset to -1, so
            // the MouseSelectionOnDrag callbacks start from this press and not from an earlier
            // drag.
            manager.dragBeginPosition = downPosition
            manager.previousRawDragOffset = -1
            manager.enterSelectionMode(true)
            // The first selection is made right at the press with the chosen adjustment, so a
            // double click selects a word even if the mouse never moves.
            observer.updateSelection(manager.value, manager.dragBeginPosition, true, adjustment)
            // drag returns true when the pointer is lifted normally and false when the gesture is
            // cancelled.
            val dragCompleted = scope.drag(firstChange.id, MouseSelectionOnDrag(observer, adjustment))
            if (dragCompleted) {
                // Consuming the release keeps other handlers from treating the end of a selection
                // drag as a click.
                val changes = scope.currentEvent.changes
                for (index in changes.indices) {
                    val change = changes[index]
                    if (change.changedToUp()) {
                        change.consume()
                    }
                }
            }
        }

        /**
         * Starts a touch selection only after a long press that stays within slop of the first
         * touch. It then reports start, drag updates through TouchSelectionOnDrag, and stop or
         * cancel to the observer.
         */
        suspend fun touchSelection(scope: AwaitPointerEventScope, observer: TextDragObserver, down: PointerEvent) {
            // The try only exists for the catch below: on coroutine cancellation onCancel runs,
            // and the cancellation is thrown again so the enclosing coroutine still ends.
            try {
                val firstDown = down.changes.first()
                // Without a long press the observer gets no callback at all, neither onStop nor
                // onCancel.
                val longPress = scope.awaitLongPressOrCancellation(firstDown.id) ?: return
                val position = longPress.position
                val viewConfiguration = scope.viewConfiguration
                // Uses the same slop rule as mouseSelection: a mouse pointer gets touchSlop
                // multiplied by mouseToTouchSlopRatio, and any other pointer gets touchSlop as is.
                val slop = if (firstDown.type == PointerType.Mouse) viewConfiguration.touchSlop * mouseToTouchSlopRatio else viewConfiguration.touchSlop
                // If the finger drifted beyond slop between the first touch and the long press,
                // the method returns before onStart, so the observer sees no callback.
                if (!((firstDown.position - position).getDistance() < slop)) return
                // onStart receives the long-press position, not the first-touch position; the two
                // differ by less than the slop.
                observer.onStart(position)
                // The drag follows the pointer that completed the long press, identified by
                // longPress.id.
                val dragCompleted = scope.drag(longPress.id, TouchSelectionOnDrag(observer))
                if (dragCompleted) {
                    val changes = scope.currentEvent.changes
                    for (index in changes.indices) {
                        val change = changes[index]
                        if (change.changedToUp()) {
                            change.consume()
                        }
                    }
                    // onStop runs only after the release events have been consumed.
                    observer.onStop()
                } else {
                    // A drag that ends without a normal release, for example because another
                    // handler consumed it, reports onCancel instead of onStop.
                    observer.onCancel()
                }
            } catch (cancellation: CancellationException) {
                observer.onCancel()
                throw cancellation
            }
        }

        /**
         * Feeds one pointer change into the separate x and y velocity trackers. Historical samples
         * come first, in order, and then the change's own position, all in original event
         * coordinates. Resets between gestures keep samples from an earlier gesture out of the
         * fit.
         */
        fun addPointerInputChange(tracker: VelocityTracker, change: PointerInputChange) {
            val yTracker = tracker.yVelocityTracker
            val xTracker = tracker.xVelocityTracker
            val changedToDown = change.changedToDownIgnoreConsumed()
            val uptime = change.uptimeMillis
            // A new press clears both sample buffers and their write indexes, so velocity starts
            // fresh for each gesture.
            if (changedToDown) {
                xTracker.samples.fill(null)
                xTracker.index = 0
                yTracker.samples.fill(null)
                yTracker.index = 0
                tracker.lastMoveEventTimeStamp = 0L
            }
            // A release adds no sample. The velocity at release comes from the moves already
            // recorded, unless the 40 ms rule below clears them.
            if (!change.changedToUpIgnoreConsumed()) {
                val historical = change.historical ?: emptyList()
                for (index in historical.indices) {
                    val sample = historical[index]
                    xTracker.addDataPoint(sample.uptimeMillis, sample.originalEventPosition.x)
                    yTracker.addDataPoint(sample.uptimeMillis, sample.originalEventPosition.y)
                }
                // The current position is added after the historical ones, so samples reach the
                // trackers in time order.
                xTracker.addDataPoint(uptime, change.originalEventPosition.x)
                yTracker.addDataPoint(uptime, change.originalEventPosition.y)
            }
            // a pointer lifted long after the last sample starts over
            if (change.changedToUpIgnoreConsumed() && uptime - tracker.lastMoveEventTimeStamp > 40L) {
                xTracker.samples.fill(null)
                xTracker.index = 0
                yTracker.samples.fill(null)
                yTracker.index = 0
                tracker.lastMoveEventTimeStamp = 0L
            }
            // tracker.lastMoveEventTimeStamp always ends as this change's uptime. The 40 ms check
            // above compares against the previous uptime.
            tracker.lastMoveEventTimeStamp = uptime
        }

        /**
         * Writes a short identity such as Foo{1a2b3c: the class's simple name, an opening brace
         * and the identity hash in hex, or the word null for null.
         */
        fun appendObjectIdentity(value: Any?, builder: StringBuilder) {
            if (value == null) {
                builder.append("null")
                return
            }
            var simpleName = value.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the binary name is cut after its
            // last dot instead. For example, a binary name ending in .Outer$1 gives Outer$1.
            if (simpleName.isEmpty()) {
                simpleName = value.javaClass.name
                val dot = simpleName.lastIndexOf('.')
                if (dot > 0) {
                    simpleName = simpleName.substring(dot + 1)
                }
            }
            builder.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(value)))
        }

        /**
         * Checks bounds before order. start -1 or end past size throws IndexOutOfBoundsException;
         * start 3 and end 2 within size 5 throws IllegalArgumentException; start equal to end, an
         * empty range, passes.
         */
        fun checkSubSequenceRange(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        /**
         * Valid indexes run from 0 to size - 1, so with size 0 every index throws.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Unlike checkElementIndex, index == size is accepted, because a position may sit just
         * after the last element.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Same checks and order as checkSubSequenceRange, with fromIndex and toIndex in the
         * messages.
         */
        fun checkFromToIndexRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Behaves exactly like checkFromToIndexRange: bounds first with IndexOutOfBoundsException,
         * then order with IllegalArgumentException.
         */
        fun checkFromToIndexBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Clips through a graphics layer, so drawing outside the shape, including backgrounds
         * added later in the chain, is cut off.
         */
        fun clip(modifier: Modifier, shape: Shape): Modifier {
            return modifier.graphicsLayer(shape = shape, clip = true)
        }

        /**
         * Without a shape argument the layer keeps its default rectangle, so content is clipped to
         * the layout bounds.
         */
        fun clipToBounds(modifier: Modifier): Modifier {
            return modifier.graphicsLayer(clip = true)
        }

        /**
         * Scans value from startIndex up to endIndex. A char counts as a token char if it is a
         * digit, an ASCII letter, a colon, a control char other than tab, or has a code of 127 or
         * more. With allowBoundary false it returns the first token char; with allowBoundary true
         * it returns the first char that is not a token char. For "12 Jan", starting at 0 with
         * false gives 0, and starting at 1 with true gives 2, the space. If nothing matches, the
         * result is endIndex.
         */
        fun skipUnsafeChars(value: String, startIndex: Int, endIndex: Int, allowBoundary: Boolean): Int {
            for (index in startIndex until endIndex) {
                val char = value[index]
                val skip = char < ' ' && char != '\t' ||
                    char.code >= 127 ||
                    char in '0'..'9' ||
                    char in 'a'..'z' ||
                    char in 'A'..'Z' ||
                    char == ':'
                // skip == !allowBoundary picks which of the two classes ends the scan, so one loop
                // serves both searches.
                if (skip == !allowBoundary) {
                    return index
                }
            }
            return endIndex
        }

        /**
         * Loops over left's length, so right must be at least as long as left or indexing throws.
         */
        fun dotProduct(left: FloatArray, right: FloatArray): Float {
            var result = 0f
            for (index in left.indices) {
                result += left[index] * right[index]
            }
            return result
        }

        /**
         * Keeps index when key is null, the provider is empty, or the item at index still has this
         * key. Otherwise it looks the key up. Example: an item with a given key moved from index 3
         * to 5 gives 5. A key no longer present, where getIndex returns -1, falls back to the old
         * index.
         */
        fun findIndexOfKey(index: Int, key: Any?, itemProvider: LazyLayoutItemProvider): Int {
            // index >= itemCount is checked before getKey(index), so an index past a shrunken list
            // is never passed to getKey.
            if (key != null && itemProvider.itemCount != 0 && (index >= itemProvider.itemCount || key != itemProvider.getKey(index))) {
                val found = itemProvider.getIndex(key)
                if (found != -1) {
                    return found
                }
            }
            return index
        }

        /**
         * Returns a two-bit code: bit 0 for bold, set when the weight is W600 or heavier, and bit
         * 1 for italic, set only when flags is exactly 1. W700 with flags 1 gives 3, W400 with
         * flags 1 gives 2, and W600 with flags 0 gives 1.
         */
        fun computeModifierFlags(flags: Int, weight: FontWeight): Int {
            val bold = weight.compareTo(FontWeight.W600) >= 0
            val italic = flags == 1
            return if (italic && bold) {
                3
            } else if (bold) {
                1
            } else if (italic) {
                2
            } else {
                0
            }
        }

        /**
         * Returns -1 when the point lies above or below the line, left of 0, or right of
         * paragraph.width, each limit widened by the slop. Without a view configuration the slop is 0.
         */
        fun lineIndexAtPosition(paragraph: MultiParagraph, position: Offset, viewConfiguration: ViewConfiguration?): Int {
            val slop = viewConfiguration?.handwritingGestureLineMargin ?: 0f
            // Picks the line whose vertical band holds y, or the nearest line; the checks below
            // then reject points that lie outside it by more than the slop.
            val line = paragraph.getLineForVerticalPosition(position.y)
            if (position.y < paragraph.getLineTop(line) - slop ||
                position.y > paragraph.getLineBottom(line) + slop ||
                position.x < -slop ||
                position.x > paragraph.width + slop
            ) {
                return -1
            }
            return line
        }

        /**
         * Maps a rectangle in screen coordinates to the text range whose characters have their
         * centers inside it, at the given granularity. Adding screenToLocal(Offset.Zero) moves the
         * rectangle from screen space into the text layout's local space.
         */
        fun rangeInRect(state: LegacyTextFieldState, rect: Rect, granularity: TextGranularity): TextRange {
            val layoutResult = state.layoutResult
            val paragraph = if (layoutResult != null) layoutResult.value.multiParagraph else null
            val coordinates = state.layoutCoordinates
            if (paragraph != null && coordinates != null) {
                return paragraph.getRangeForRect(rect.translate(coordinates.screenToLocal(Offset.Zero)), granularity, TextInclusionStrategy.ContainsCenter)
            }
            // With no layout or no coordinates yet there is nothing to hit-test, and the empty
            // range at 0 is returned.
            return TextRange.Zero
        }

        /**
         * True only when every change comes from a mouse. One touch or stylus pointer makes it
         * false, and an event with no changes gives true.
         */
        fun isMouseEvent(event: PointerEvent): Boolean {
            val changes = event.changes
            for (index in changes.indices) {
                if (changes[index].type != PointerType.Mouse) {
                    return false
                }
            }
            return true
        }

        /**
         * Takes a code point and checks its Unicode general category against the seven punctuation
         * categories. '-' and '(' give true; '$' is a currency symbol and gives false.
         */
        fun isPunctuation(value: Int): Boolean {
            return when (Character.getType(value)) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt() -> true
                else -> false
            }
        }

        /**
         * Character.isWhitespace is false for the no-break space U+00A0, which is code 160, so
         * that one is added by hand.
         */
        fun isWhitespaceOrNbsp(value: Int): Boolean {
            return Character.isWhitespace(value) || value == 160
        }

        /**
         * True for spaces where a line may wrap. Space, tab and 160 give true. Code 10, the line
         * and paragraph separator categories, and anything that is not whitespace give false; code
         * 13 is still reported as true.
         */
        fun isLineBreakingSpace(value: Int): Boolean {
            if (!isWhitespaceOrNbsp(value)) return false
            return when (Character.getType(value)) {
                Character.PARAGRAPH_SEPARATOR.toInt(),
                Character.LINE_SEPARATOR.toInt() -> false
                else -> value != 10
            }
        }

        /**
         * Trims each item, drops items that are empty after trimming, and joins the rest with
         * single spaces. For example, [" a ", "", "b"] gives "a b". Every item must be a String,
         * or the cast throws.
         */
        fun joinWords(value: List<*>): String {
            val collected = arrayListOf<String>()
            for (item in value) {
                val trimmed = (item as String).trim()
                if (trimmed.isNotEmpty()) collected.add(trimmed)
            }
            return collected.joinToString(" ")
        }

        /**
         * Draws a full-size diagonal gradient that slides right by up to one width and back. Each
         * leg takes 17 seconds with linear easing, and the transition repeats without end.
         */
        @Composable
        fun AmbientWash(modifier: Modifier) {
            val transition = rememberInfiniteTransition("wash")
            val drift = transition.animateFloat(
                0f,
                1f,
                infiniteRepeatable(tween(17000, easing = LinearEasing), RepeatMode.Reverse),
                "drift",
            )
            Canvas(modifier) {
                // Example: at width 400 and drift 0.5 the gradient runs from (200, 0) to (600,
                // height), so the colors appear to drift across the canvas.
                val shift = size.width * drift.value
                drawRect(
                    Brush.linearGradient(
                        listOf(Palette.gradientStart, Palette.gradientEnd),
                        start = Offset(shift, 0f),
                        end = Offset(shift + size.width, size.height),
                    ),
                )
            }
        }

        /**
         * Returns the AES key stored under the alias fol.session.v1 in the Android keystore and
         * creates it on first use. The key material stays inside the keystore; the returned
         * SecretKey is a handle that Cipher can use.
         */
        fun getOrCreateSecretKey(): SecretKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // An entry under this alias that is not a secret key entry casts to null and is
            // treated as missing.
            val entry = keyStore.getEntry("fol.session.v1", null) as? KeyStore.SecretKeyEntry
            if (entry != null) return entry.secretKey

            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // setRandomizedEncryptionRequired(true) makes the keystore refuse an IV chosen by the
            // caller when encrypting, so each encryption gets a fresh IV from the cipher;
            // encryptString reads that IV back.
            val spec = KeyGenParameterSpec.Builder(
                "fol.session.v1",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)
                .build()
            keyGenerator.init(spec)
            return keyGenerator.generateKey()
        }

        @Composable
        fun LogoMark(size: Dp) {
            Image(painterResource(R.drawable.logo_mark), null, Modifier.size(size))
        }

        /**
         * Returns a uniform Int from first to last, both included. Example: 1..6 calls nextInt(1,
         * 7). Empty ranges such as 5..4 throw IllegalArgumentException.
         */
        fun randomIntInRange(range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val origin = range.first
            val bound = range.last
            // last + 1 would overflow when last is Int.MAX_VALUE, so that case takes another
            // branch.
            return if (bound < Int.MAX_VALUE) {
                Random.nextInt(origin, bound + 1)
            } else if (origin > Int.MIN_VALUE) {
                // Shifts the range down by one and adds 1 back. For 10..Int.MAX_VALUE it draws
                // from 9 until Int.MAX_VALUE and then adds 1, which covers 10 up to Int.MAX_VALUE.
                Random.nextInt(origin - 1, bound) + 1
            } else {
                // The only range left here is Int.MIN_VALUE..Int.MAX_VALUE, which is every Int, so
                // plain nextInt() covers it.
                Random.nextInt()
            }
        }

        /**
         * Draws a round badge with a check glyph centered in it; the 999.dp corner radius turns
         * any square size into a circle.
         */
        @Composable
        fun CheckBadge(size: Dp) {
            Box(
                clip(Modifier.size(size), RoundedCornerShape(999.dp)).background(Palette.badge),
                contentAlignment = Alignment.Center,
            ) {
                // The glyph size is 52% of the badge's dp value, read as sp, so a 20.dp badge gets
                // a 10.4sp check.
                Text(
                    "\u2713",
                    color = Palette.onBadge,
                    style = TextStyles.label.copy(fontSize = (0.52f * size.value).sp),
                )
            }
        }

        // Parses a cookie-style date: tokens are told apart by which pattern they match.
        fun parseDateTime(length: Int, value: String): Long {
            // Moves past any leading delimiters to the first token char.
            var cursor = skipUnsafeChars(value, 0, length, false)
            val matcher = CookiePatterns.TIME_PATTERN.matcher(value)
            var year = -1
            var month = -1
            var day = -1
            var hour = -1
            var minute = -1
            var second = -1

            while (cursor < length) {
                // The token runs from cursor to the next delimiter; the search starts at cursor +
                // 1, so a token has at least one char.
                val end = skipUnsafeChars(value, cursor + 1, length, true)
                matcher.region(cursor, end)
                // Each token is tried as a time, then a day, then a month, then a year. A field is
                // filled only once, so a later token that would match an already filled field is
                // tried against the remaining patterns or ignored.
                when {
                    hour == -1 && matcher.usePattern(CookiePatterns.TIME_PATTERN).matches() -> {
                        hour = matcher.group(1).toInt()
                        minute = matcher.group(2).toInt()
                        second = matcher.group(3).toInt()
                    }
                    day == -1 && matcher.usePattern(CookiePatterns.DAY_OF_MONTH_PATTERN).matches() -> {
                        day = matcher.group(1).toInt()
                    }
                    month == -1 && matcher.usePattern(CookiePatterns.MONTH_PATTERN).matches() -> {
                        val monthName = matcher.group(1).lowercase(Locale.US)
                        // The month number is the position of the lowercased name within the
                        // MONTH_PATTERN source text, divided by 4. It is passed to the calendar as
                        // month - 1.
                        month = CookiePatterns.MONTH_PATTERN.pattern().indexOf(monthName) / 4
                    }
                    year == -1 && matcher.usePattern(CookiePatterns.YEAR_PATTERN).matches() -> {
                        year = matcher.group(1).toInt()
                    }
                }
                // Moves past the delimiters that follow the token to the start of the next one, or
                // to length if none remains.
                cursor = skipUnsafeChars(value, end + 1, length, false)
            }

            // Two-digit years are widened: 85 becomes 1985 and 30 becomes 2030. A year such as 100
            // is left alone and then fails the 1601 check below.
            if (year in 70..99) year += 1900
            if (year in 0..69) year += 2000
            // Each require throws IllegalArgumentException. A missing field is still -1 and fails
            // here too.
            require(year >= 1601)
            require(month != -1)
            require(day in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            // Non-lenient mode makes timeInMillis throw instead of rolling over, so day 31 in a
            // 30-day month is rejected rather than moved into the next month. The result is
            // milliseconds since the epoch in UTC.
            val calendar = GregorianCalendar(UTC).apply {
                isLenient = false
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, day)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, second)
                set(Calendar.MILLISECOND, 0)
            }
            return calendar.timeInMillis
        }

        /**
         * Packs val1 into the high 32 bits and val2 into the low 32 bits. Example: 1f has raw bits
         * 0x3F800000 and 2f has 0x40000000, so the result is 0x3F80000040000000.
         */
        fun packFloats(val1: Float, val2: Float): Long {
            val r1 = val1.toRawBits().toLong()
            val r2 = val2.toRawBits().toLong()
            // The mask is needed because toLong sign-extends. A negative float such as -1f has raw
            // bits 0xBF800000, which sign-extend to a negative Long, and without the mask they
            // would fill the high half with ones.
            return (r1 shl 32) or (r2 and 0xFFFFFFFFL)
        }

        // Least-squares polynomial fit of degree at most 2 via Gram-Schmidt; coefficients go to out.
        fun orthogonalizeBasis(a: FloatArray, b: FloatArray, count: Int, out: FloatArray) {
            if (count == 0) fail("At least one point must be provided")
            // The degree follows the point count: 1 point fits a constant, 2 points fit a line,
            // and 3 or more fit a parabola. out must have room for degree + 1 coefficients.
            val degree = if (2 < count) 2 else count - 1
            val basis = Array(degree + 1) { FloatArray(count) }
            // Each basis row holds one power of a: row 0 is all ones, row 1 is a, and row 2 is a
            // squared.
            for (point in 0 until count) {
                basis[0][point] = 1f
                for (row in 1..degree) {
                    basis[row][point] = basis[row - 1][point] * a[point]
                }
            }
            val orthonormal = Array(degree + 1) { FloatArray(count) }
            val coefficients = Array(degree + 1) { FloatArray(degree + 1) }
            // Each row is made orthogonal to the earlier rows and normalized, which gives Q. The
            // coefficients array collects the upper-triangular R, with R[row][col] equal to the
            // dot product of q_row and basis column col.
            for (row in 0..degree) {
                val vector = orthonormal[row]
                System.arraycopy(basis[row], 0, vector, 0, count)
                // Each projection uses the vector as already reduced by the earlier rows, not the
                // raw basis row.
                for (prev in 0 until row) {
                    val previous = orthonormal[prev]
                    val projection = dotProduct(vector, previous)
                    for (point in 0 until count) {
                        vector[point] -= previous[point] * projection
                    }
                }
                // A dependent column (for example when all a values are equal) has no fit.
                val norm = kotlin.math.sqrt(dotProduct(vector, vector))
                if (norm < 1e-6f) fail("Vectors are linearly dependent or zero so no solution")
                val scale = 1f / norm
                for (point in 0 until count) {
                    vector[point] *= scale
                }
                val coeffs = coefficients[row]
                for (col in 0..degree) {
                    // Entries below the diagonal are zero by construction, so they are set
                    // directly instead of being computed.
                    coeffs[col] = if (col < row) 0f else dotProduct(vector, basis[col])
                }
            }
            // Back substitution solves R times out = Q transposed times b from the highest degree
            // down. Example: a = [0, 1] and b = [1, 3] give out = [1, 2], which is y = 1 + 2x.
            for (row in degree downTo 0) {
                var residual = dotProduct(orthonormal[row], b)
                val coeffs = coefficients[row]
                for (col in degree downTo row + 1) {
                    residual -= coeffs[col] * out[col]
                }
                // coeffs[row] is the norm-scaled diagonal entry. It cannot be near zero here,
                // because a dependent column already failed above.
                out[row] = residual / coeffs[row]
            }
        }

        /**
         * Shows content in a platform dialog tied to the current view. The DialogWrapper and its
         * composition are built once per view and density. Later changes to the dismiss callback,
         * properties and layout direction reach the same wrapper through a side effect on every
         * composition.
         */
        @Composable
        fun Dialog(
            onDismissRequest: () -> Unit,
            properties: DialogProperties = DialogProperties(),
            content: @Composable () -> Unit,
        ) {
            val view = LocalView.current
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current
            val composition = rememberCompositionContext()
            val currentContent = rememberUpdatedState(content)
            // The id is kept in saved state, so the dialog keeps the same id when the activity is
            // recreated.
            val dialogId = rememberSaveable { UUID.randomUUID() }
            // A new view or density builds a new wrapper. Values captured here otherwise go stale,
            // which is why UpdateDialogParameters runs on every composition below.
            val dialog = remember(view, density) {
                val wrapper = DialogWrapper(onDismissRequest, properties, view, layoutDirection, density, dialogId)
                val layout = wrapper.dialogLayout
                layout.setParentCompositionContext(composition)
                // The content goes in through the rememberUpdatedState holder, so new content
                // recomposes inside the existing dialog instead of rebuilding it.
                layout.content.value = composableLambdaInstance(488261145, true, DialogContent(currentContent))
                // createComposition needs either a parent context or a window-attached view;
                // without either it throws this IllegalStateException.
                layout.shouldCreateCompositionOnAttachedToWindow = true
                if (layout.parentContext == null && !layout.isAttachedToWindow) {
                    throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                }
                layout.createComposition()
                wrapper
            }
            // Keyed on the wrapper, the effect is disposed and run again whenever a new wrapper is
            // built for a new view or density.
            DisposableEffect(dialog, effect = ShowDialogEffect(dialog))
            // Runs after every successful composition and hands the latest callback, properties
            // and layout direction to the wrapper.
            SideEffect(UpdateDialogParameters(dialog, onDismissRequest, properties, layoutDirection))
        }

        /**
         * Reads the whole file into one array. It trusts file.length() for the first allocation
         * but handles a file that turns out shorter or longer while it is being read.
         */
        @JvmStatic
        fun readAllBytes(file: File): ByteArray {
            return file.inputStream().use { stream: java.io.InputStream ->
                val fileSize = file.length()
                // An array is indexed by Int, so a length above Int.MAX_VALUE cannot be held and
                // OutOfMemoryError is thrown before any allocation.
                if (fileSize > Int.MAX_VALUE) {
                    throw OutOfMemoryError("File $file is too big ($fileSize bytes) to fit in memory.")
                }
                var remaining = fileSize.toInt()
                var data = ByteArray(remaining)
                var offset = 0
                while (remaining > 0) {
                    val read = stream.read(data, offset, remaining)
                    // read returns -1 at end of stream, which ends the loop early when the file
                    // holds fewer bytes than its reported length.
                    if (read < 0) break
                    remaining -= read
                    offset += read
                }
                // A short read trims the array to the bytes actually read. For example, a reported
                // length of 10 with 7 bytes read gives a 7-byte array.
                if (remaining > 0) {
                    data = data.copyOf(offset)
                } else {
                    // After a full read one more byte is probed. If the file grew, for example to
                    // 13 bytes against a reported 10, the 3 extra bytes are buffered and appended
                    // to the array.
                    val next = stream.read()
                    if (next != -1) {
                        val overflow = ByteArrayOutputStream(DEFAULT_BUFFER_SIZE + 1)
                        overflow.write(next)
                        stream.copyTo(overflow)
                        val total = data.size + overflow.size()
                        // total turns negative when the Int sum overflows, which means the
                        // combined data cannot fit in one array.
                        if (total < 0) {
                            throw OutOfMemoryError("File $file is too big to fit in memory.")
                        }
                        data = data.copyOf(total)
                        // The overflow bytes land at the end of the enlarged array: with 10 read
                        // and 3 extra, at index 13 - 3 = 10.
                        System.arraycopy(overflow.toByteArray(), 0, data, data.size - overflow.size(), overflow.size())
                    }
                }
                data
            }
        }

        /**
         * A filled circle of the given size and color; the 999.dp radius rounds any square size
         * fully.
         */
        @Composable
        fun ColorDot(color: Color, size: Dp) {
            Box(clip(Modifier.size(size), RoundedCornerShape(999.dp)).background(color))
        }

        /**
         * Decodes the whole file as UTF-8. The reader replaces malformed byte sequences instead of
         * throwing, and the stream is closed when the read ends.
         */
        fun readFileText(file: File): String {
            return file.inputStream().reader(Charsets.UTF_8).use { it.readText() }
        }

        /**
         * Draws a gradient tile with two eyes. The eyes animate between open and nearly shut when
         * awake changes.
         */
        @Composable
        fun MascotFace(size: Dp, awake: Boolean = true) {
            // The Animatable is remembered with a start of 1, fully open, so the first frame shows
            // open eyes even when awake starts false.
            val openness = remember { Animatable(1f) }
            // Keyed on awake, the effect cancels any running animation and animates toward 1 or
            // 0.1 each time the flag flips.
            LaunchedEffect(awake) {
                openness.animateTo(if (awake) 1f else 0.1f)
            }
            Box(
                clip(Modifier.size(size), RoundedCornerShape(46.dp, 46.dp, 46.dp, 14.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(Palette.gradientStart, Palette.gradientEnd),
                            start = Offset(0f, 0f),
                            end = Offset.Infinite,
                        ),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    Modifier.fillMaxWidth(0.52f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    repeat(2) {
                        // Each eye is 17% of the face size wide, and its height is that width
                        // times openness. A 40.dp face gives 6.8.dp eyes that shrink to 0.68.dp
                        // tall when asleep.
                        val eyeSize = size * 0.17f
                        Box(
                            clip(Modifier.size(eyeSize, eyeSize * openness.value), RoundedCornerShape(999.dp))
                                .background(Palette.eye),
                        )
                    }
                }
            }
        }

        /**
         * Registers an activity-result contract with the nearest ActivityResultRegistry and
         * returns a launcher for it. The launcher reaches the registration through a shared holder
         * filled by RegisterLauncherEffect.
         */
        @Composable
        fun rememberLauncherForActivityResult(contract: ActivityResultContract<Any?, Any?>, onResult: (Any?) -> Unit): ManagedActivityResultLauncher {
            rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // The registry key is kept in saved state, so the same key is registered again after
            // recreation.
            val key = rememberSaveable { UUID.randomUUID().toString() }
            var registryOwner = LocalActivityResultRegistryOwner.current
            // With no owner provided through the composition local, the context chain is searched
            // instead.
            if (registryOwner == null) {
                var context: Context? = LocalContext.current
                // Wrappers are peeled off until a context of type ActivityResultRegistryOwner appears
                // or no wrapper is left.
                while (context is ContextWrapper && context !is ActivityResultRegistryOwner) {
                    context = context.baseContext
                }
                // The loop can also stop on a context that is not a ContextWrapper, and in that
                // case the owner stays null.
                registryOwner = if (context is ContextWrapper) context as? ActivityResultRegistryOwner else null
            }
            // Throws IllegalStateException with this message when neither the composition local
            // nor the context chain gives an owner.
            checkNotNull(registryOwner) { "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner" }
            val activityResultRegistry = registryOwner.activityResultRegistry
            // The holder and launcher are remembered once, so the returned launcher stays the same
            // object across registrations.
            val holder = remember { ActivityResultLauncherHolder() }
            val launcher = remember { ManagedActivityResultLauncher(holder) }
            // A new registry, key or contract object disposes the old registration and registers
            // again. onResult is passed as updated state, so a new callback takes effect without
            // registering again.
            DisposableEffect(
                activityResultRegistry,
                key,
                contract,
                effect = RegisterLauncherEffect(holder, activityResultRegistry, key, contract, currentOnResult),
            )
            return launcher
        }

        /**
         * A full-width divider 1.dp tall in the ink color at 6% alpha.
         */
        @Composable
        fun Hairline() {
            Box(Modifier.fillMaxWidth().height(1.dp).background(Palette.ink.copy(alpha = 0.06f)))
        }

        /**
         * Rounds each coordinate with Math.round, where halves round up, and packs x into the high
         * 32 bits and y into the low 32 bits. Example: (1.5, -0.4) becomes x 2 and y 0.
         */
        fun roundToIntOffset(offset: Offset): Long {
            val x = Math.round(offset.x)
            // y is masked because a negative y would sign-extend into the high half and overwrite
            // x.
            return (Math.round(offset.y).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        /**
         * A tappable label that opens a popup repeating the label with an explanation below it.
         * The popup sits at the top end of the chip, moved down 22.dp.
         */
        @Composable
        fun InfoChip(label: String, explanation: String) {
            val expanded = remember { mutableStateOf(false) }
            Box {
                Surface(
                    onClick = { expanded.value = true },
                    shape = RoundedCornerShape(999.dp),
                    color = Color.Transparent,
                ) {
                    Text(label, color = Palette.body, style = TextStyles.caption)
                }
                if (expanded.value) {
                    // The popup is focusable, so a tap outside or the back button calls
                    // onDismissRequest, which clears expanded and removes the popup.
                    Popup(
                        alignment = Alignment.TopEnd,
                        offset = IntOffset(0, LocalDensity.current.run { 22.dp.roundToPx() }),
                        onDismissRequest = { expanded.value = false },
                        properties = PopupProperties(focusable = true),
                    ) {
                        Surface(shape = RoundedCornerShape(16.dp), color = Palette.card) {
                            LabeledText(label, explanation)
                        }
                    }
                }
            }
        }

        /**
         * NaN has no integer value and throws IllegalArgumentException. Infinities and values out
         * of range clamp to Int.MIN_VALUE or Int.MAX_VALUE through Math.round.
         */
        fun roundToIntOrThrow(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Packs x into the high 32 bits and y into the low 32 bits. packInts(1, -1) gives
         * 0x00000001FFFFFFFF, and the mask keeps -1 from overwriting x.
         */
        fun packInts(x: Int, y: Int): Long {
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        /**
         * Same rule as roundToIntOrThrow for Double: NaN throws, infinities clamp to the Long
         * limits.
         */
        fun roundToLongOrThrow(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * A rounded track at 10% ink with a gradient fill. The fill width is progress, held to 0
         * through 1, so 1.3 draws full and -0.2 draws nothing.
         */
        @Composable
        fun ProgressTrack(progress: Float, height: Dp) {
            Box(
                clip(Modifier.fillMaxWidth().height(height), RoundedCornerShape(999.dp))
                    .background(Palette.ink.copy(alpha = 0.1f)),
            ) {
                Box(
                    clip(
                        Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight(),
                        RoundedCornerShape(999.dp),
                    ).background(
                        Brush.linearGradient(
                            listOf(Palette.accent, Palette.gradientEnd),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                        ),
                    ),
                )
            }
        }

        /**
         * Scrolls state by value in one scroll session at default priority and returns how much
         * was consumed, which is less than value at a scroll edge. The inner scrollBy belongs to
         * the scroll scope, not to this method.
         */
        suspend fun scrollBy(state: ScrollableState, value: Float): Float {
            val consumed = Ref.FloatRef()
            // The FloatRef carries the consumed amount out of the scroll lambda, which has no
            // return channel of its own.
            state.scroll(MutatePriority.Default) { consumed.element = scrollBy(value) }
            return consumed.element
        }

        /**
         * A title in the heading color over a subtitle in the body color, 2.dp apart.
         */
        @Composable
        fun LabeledText(title: String, subtitle: String) {
            Column {
                Text(title, color = Palette.heading, style = TextStyles.label)
                Spacer(Modifier.height(2.dp))
                Text(subtitle, color = Palette.body, style = TextStyles.body)
            }
        }

        /**
         * A full-width surface with a 26.dp rounded shadow: elevation 5.dp when raised, 3.dp
         * otherwise. content is padded by padding, 22.dp by default.
         */
        @Composable
        fun RaisedCard(
            modifier: Modifier = Modifier,
            raised: Boolean = false,
            padding: Dp = 22.dp,
            content: @Composable () -> Unit,
        ) {
            Surface(
                modifier = modifier.fillMaxWidth()
                    .shadow(if (raised) 5.dp else 3.dp, RoundedCornerShape(26.dp), false, Palette.ink, Palette.ink),
                shape = RoundedCornerShape(26.dp),
                color = Palette.surface,
            ) {
                Box(Modifier.padding(padding)) {
                    content()
                }
            }
        }

        /**
         * Spans start through end with the color. Color.Unspecified adds no span, so the text
         * keeps its inherited color.
         */
        fun setColor(spannable: Spannable, color: Color, start: Int, end: Int) {
            if (color != Color.Unspecified) {
                spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Lays out plain text with no span or placeholder styles. constraints is a packed
         * Constraints value, and ellipsis is off.
         */
        fun createParagraph(
            text: String,
            style: TextStyle,
            constraints: Long,
            density: Density,
            fontFamilyResolver: FontFamily.Resolver,
            maxLines: Int,
            flags: Int,
        ): Paragraph {
            return Paragraph(
                ParagraphIntrinsics(text, style, emptyList(), emptyList(), density, fontFamilyResolver),
                Constraints(constraints),
                maxLines,
                false,
            )
        }

        /**
         * Adds a span for sp or em sizes only; an unspecified size adds nothing.
         */
        fun setFontSize(spannable: Spannable, fontSize: TextUnit, density: Density, start: Int, end: Int) {
            val type = fontSize.type
            if (type == TextUnitType.Sp) {
                // sp sizes become absolute pixels using density and font scale. At density 2 and
                // font scale 1, 16sp becomes 32 px. A NaN size throws in roundToIntOrThrow.
                spannable.setSpan(AbsoluteSizeSpan(roundToIntOrThrow(density.run { fontSize.toPx() }), false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return
            }
            if (type == TextUnitType.Em) {
                // em sizes scale the surrounding text, so 1.5em becomes RelativeSizeSpan(1.5).
                spannable.setSpan(RelativeSizeSpan(fontSize.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * A rounded button whose colors swap with selected: ink fill with card-colored text when
         * selected, card fill with heading-colored text otherwise.
         */
        @Composable
        fun PillButton(
            text: String,
            selected: Boolean = true,
            modifier: Modifier = Modifier,
            onClick: () -> Unit,
        ) {
            Surface(
                onClick = onClick,
                modifier = modifier,
                shape = RoundedCornerShape(999.dp),
                color = if (selected) Palette.ink else Palette.card,
            ) {
                Text(text, color = if (selected) Palette.card else Palette.heading, style = TextStyles.label)
            }
        }

        /**
         * radius holds two packed floats with the x radius high and the y radius low, in the same
         * layout as packFloats. Each shrinks by amount and stops at 0, so (8, 4) shrunk by 5 gives
         * (3, 0).
         */
        fun shrinkCornerRadius(amount: Float, radius: Long): Long {
            return packFloats(Math.max(0f, unpackFloat1(radius) - amount), Math.max(0f, unpackFloat2(radius) - amount))
        }

        /**
         * The practice screen: a text field with a live word count and a clear action, plus a card
         * that asks to turn on accessibility while it is off.
         */
        @Composable
        fun PlaygroundContent(accessibilityEnabled: Boolean, onFix: (SettingItem) -> Unit) {
            // The draft is only remembered, not saved, so it starts empty again after the activity
            // is recreated.
            val draft = remember { mutableStateOf(TextFieldValue("")) }
            Text("Playground", color = Palette.heading, style = TextStyles.title)
            Spacer(Modifier.height(6.dp))
            Text(
                "A box that goes nowhere. Try Fol here instead of on a real message.",
                color = Palette.body,
                style = TextStyles.body,
            )
            // The Turn on pill asks the caller to fix the accessibility setting through onFix;
            // this screen does not change the setting itself.
            if (!accessibilityEnabled) {
                Spacer(Modifier.height(20.dp))
                RaisedCard(raised = true) {
                    PillButton("Turn on", onClick = { onFix(SettingItem.Accessibility) })
                }
            }
            Spacer(Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                color = Palette.card,
                border = BorderStroke(1.dp, Palette.ink.copy(alpha = 0.06f)),
            ) {
                BasicTextField(
                    value = draft.value,
                    onValueChange = { draft.value = it },
                    textStyle = TextStyles.body,
                )
            }
            Spacer(Modifier.height(12.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Trims the text and splits it on runs of whitespace. Empty pieces are not
                // counted, so "" gives 0 and "  hi  there " gives 2.
                val wordCount = draft.value.text.trim().split(Regex("\\s+")).count { it.isNotEmpty() }
                // Only a count of exactly 1 uses the singular label.
                val countLabel = if (wordCount == 1) "1 word" else "$wordCount words"
                Text(countLabel, color = Palette.text, style = TextStyles.caption)
                Spacer(Modifier.weight(1f))
                // The Clear chip shows only while there is text and replaces the value with an
                // empty one, which also resets the cursor.
                if (draft.value.text.isNotEmpty()) {
                    Surface(
                        onClick = { draft.value = TextFieldValue("") },
                        shape = RoundedCornerShape(999.dp),
                        color = Palette.ink.copy(alpha = 0.05f),
                    ) {
                        Text("Clear", color = Palette.heading, style = TextStyles.caption)
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
            SectionHeader("WHAT THE BUTTON DOES")
            Spacer(Modifier.height(10.dp))
            RaisedCard {
                MascotFace(40.dp)
            }
            Spacer(Modifier.height(10.dp))
            Text(
                "Whatever you say here is metered like any other dictation, and it is kept in your history \u2014 this is a real dictation into a box that goes nowhere, not a rehearsal.",
                color = Palette.text,
                style = TextStyles.caption,
            )
        }

        /**
         * Runs block right away on the caller's thread with receiver and coroutine as its
         * arguments, then tries to complete coroutine with the result. It returns the completed
         * value, or COROUTINE_SUSPENDED when the work has not finished yet.
         */
        fun startUndispatchedOrReturn(
            coroutine: Job,
            receiver: Job,
            block: Function2<Any?, Any?, Any?>,
        ): Any? {
            // A throw from block becomes a CompletedExceptionally value and is passed to
            // coroutine.makeCompletingOnce like any other result. It is rethrown only if
            // makeCompletingOnce hands back a CompletedExceptionally.
            val result = try {
                block.invoke(receiver, coroutine)
            } catch (failure: Throwable) {
                CompletedExceptionally(failure, false)
            }
            // A suspended block has not produced a result yet, so the job is not completed here.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = coroutine.makeCompletingOnce(result)
            // COMPLETING_WAITING_CHILDREN from makeCompletingOnce is also reported as suspended.
            if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (state is CompletedExceptionally) throw state.cause
            // A normal completion returns the unboxed final state as the result.
            return state.unboxState()
        }

        /**
         * Reads the accessibility pair from the view model's permission list. A missing entry
         * counts as disabled.
         */
        @Composable
        fun Playground(viewModel: HomeViewModel, onFix: (SettingItem) -> Unit) {
            val accessibility = viewModel.permissions.value.firstOrNull { it.first == SettingItem.Accessibility }
            PlaygroundContent(accessibility != null && accessibility.second, onFix)
        }

        /**
         * Replaces the file's contents with data. The stream opens without append, and use closes
         * it even if the write throws.
         */
        fun writeBytes(file: File, data: ByteArray) {
            file.outputStream().use { it.write(data) }
        }

        @Composable
        fun ScreenHeader(title: String, subtitle: String? = null) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    title,
                    color = Palette.text,
                    textAlign = TextAlign.Center,
                    style = TextStyles.display.copy(fontSize = 30.sp, lineHeight = 38.sp),
                )
                if (subtitle != null) {
                    Spacer(Modifier.height(12.dp))
                    Text(subtitle, color = Palette.text, textAlign = TextAlign.Center, style = TextStyles.body)
                }
            }
        }

        /**
         * Replaces the file's contents with text encoded as UTF-8 through writeTextChunked; the
         * stream is closed afterwards.
         */
        fun writeText(file: File, text: String) {
            file.outputStream().use { writeTextChunked(it, text, Charsets.UTF_8) }
        }

        /**
         * Two Surface branches are used because only the overload that takes onClick makes the
         * card clickable; a null onClick gives a plain card.
         */
        @Composable
        fun ActionCard(onClick: (() -> Unit)?, content: @Composable () -> Unit) {
            val shape = RoundedCornerShape(20.dp)
            val modifier = Modifier.fillMaxWidth()
            if (onClick != null) {
                Surface(onClick = onClick, modifier = modifier, shape = shape, color = Palette.card) {
                    content()
                }
            } else {
                Surface(modifier = modifier, shape = shape, color = Palette.card) {
                    content()
                }
            }
        }

        /**
         * Encodes text in chunks so a long string never needs one byte array of its full encoded
         * size. Shorter strings are encoded in one step.
         */
        fun writeTextChunked(output: FileOutputStream, text: String, charset: Charset) {
            // Below 16384 chars the whole string is encoded at once.
            if (text.length < 16384) {
                output.write(text.toByteArray(charset))
                return
            }

            val encoder = charset.newEncoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE)
            val chars = CharBuffer.allocate(8192)
            // The byte buffer holds 8192 chars at the worst-case width, so one chunk always fits.
            // For UTF-8, maxBytesPerChar is 3, which gives 24576 bytes.
            val bytes = ByteBuffer.allocate(8192 * ceil(encoder.maxBytesPerChar().toDouble()).toInt())
            // a char the encoder could not finish (half a surrogate pair) is carried to the next chunk
            var leftover = false
            var start = 0
            while (start < text.length) {
                // When a char was carried over it already sits at index 0, so this chunk takes one
                // char fewer. Example: 20000 chars with no carry-over go out as 8192, 8192 and
                // 3616.
                val count = minOf(8192 - if (leftover) 1 else 0, text.length - start)
                val end = start + count
                val array = chars.array()
                // Copies text from start to end into the buffer's backing array, after the carried
                // char if there is one.
                text.toCharArray(array, if (leftover) 1 else 0, start, end)
                chars.limit((if (leftover) 1 else 0) + count)
                // endOfInput is true only for the last chunk, so a trailing lone surrogate is
                // replaced there rather than held back. Any result other than underflow throws
                // IllegalStateException.
                if (!encoder.encode(chars, bytes, end == text.length).isUnderflow) {
                    throw IllegalStateException("Check failed.")
                }
                output.write(bytes.array(), 0, bytes.position())
                // An unconsumed char, such as the high half of a surrogate pair at the end of a
                // chunk, is moved to index 0 so the next chunk completes the pair.
                leftover = chars.position() != chars.limit()
                if (leftover) {
                    chars.put(0, chars.get())
                }
                chars.clear()
                bytes.clear()
                start = end
            }
        }

        /**
         * A header line in the overline style; a trailing slot, when given, is pushed to the far
         * end by the weighted spacer.
         */
        @Composable
        fun SectionHeader(text: String, trailing: (@Composable () -> Unit)? = null) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text, color = Palette.text, style = TextStyles.overline)
                if (trailing != null) {
                    Spacer(Modifier.weight(1f))
                    trailing()
                }
            }
        }

        /**
         * Draws one sine period across the width as a 2.dp stroke. The period shifts phase without
         * pause, one full cycle every 1400 ms.
         */
        @Composable
        fun Waveform(
            modifier: Modifier = Modifier,
            color: Color = Palette.wave,
            barCount: Int = 28,
            height: Dp = 34.dp,
        ) {
            val transition = rememberInfiniteTransition("wave")
            // The phase runs from 0 to 2π and restarts, and a shift of 2π gives the same curve, so
            // the loop has no visible jump.
            val phase = transition.animateFloat(
                0f,
                6.2831855f,
                infiniteRepeatable(tween(1400, easing = LinearEasing), RepeatMode.Restart),
                "phase",
            )
            Canvas(modifier.fillMaxWidth().height(height)) {
                val wave = Path()
                val middle = size.height / 2f
                val steps = size.width.toInt()
                // One point per pixel column: a width of 300 gives 301 points, from x 0 to x 300.
                for (step in 0..steps) {
                    val pointX = step.toFloat()
                    // The amplitude is half the height, so the curve reaches the top and bottom
                    // edges. At x 0 and phase 0 it sits in the middle.
                    val pointY = middle + middle * sin(pointX / size.width * 6.2831855f + phase.value)
                    if (step == 0) wave.moveTo(pointX, pointY) else wave.lineTo(pointX, pointY)
                }
                drawPath(wave, color, style = Stroke(2.dp.toPx()))
            }
        }

        /**
         * Shows a tip card unless the hiddenTips set in preferences contains swipe-cards; Got it
         * adds the tag and calls onHidden.
         */
        @Composable
        fun SwipeTip(prefs: SettingsStore, index: Int, onHidden: () -> Unit) {
            // The preference is read when the composable first appears and again only when index
            // changes; writing the set does not change hidden by itself.
            val hidden = remember(index) {
                val hiddenTips = prefs.prefs.getStringSet("hiddenTips", emptySet())
                (hiddenTips ?: emptySet()).contains("swipe-cards")
            }
            if (hidden) return
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = Palette.accent.copy(alpha = 0.11f),
            ) {
                // A new set is built with + instead of changing the set returned by getStringSet.
                // apply writes it asynchronously.
                PillButton("Got it", onClick = {
                    val hiddenTips = prefs.prefs.getStringSet("hiddenTips", emptySet()) ?: emptySet()
                    prefs.prefs.edit().putStringSet("hiddenTips", hiddenTips + "swipe-cards").apply()
                    onHidden()
                })
            }
        }

        /**
         * Lays out dialog content with DialogMeasurePolicy.
         */
        @Composable
        fun DialogLayout(modifier: Modifier, content: @Composable () -> Unit) {
            Layout(content, modifier, DialogMeasurePolicy)
        }

        // Waits until every pointer of an event has just gone down.
        suspend fun awaitDown(scope: AwaitPointerEventScope): PointerEvent {
            // Events in the Main pass are taken and dropped until one consists only of presses. An
            // event mixing a press with a move is skipped, and an event with no changes passes,
            // since all over an empty list is true.
            var event: PointerEvent
            do {
                event = scope.awaitPointerEvent(PointerEventPass.Main)
            } while (!event.changes.all { it.changedToDownIgnoreConsumed() })
            return event
        }

        /**
         * Builds a fresh exception of the same type from type and message.
         */
        fun createException(type: DomError, message: String, existing: GetPublicKeyCredentialDomException): Exception {
            return GetPublicKeyCredentialDomException(type, message)
        }

        /**
         * Joins the range hit by startRect with the range hit by endRect. If either rectangle
         * covers no characters, the result is the empty range at 0.
         */
        fun rangeBetween(state: LegacyTextFieldState, startRect: Rect, endRect: Rect, granularity: TextGranularity): TextRange {
            val startRange = rangeInRect(state, startRect, granularity)
            if (startRange.collapsed) {
                return TextRange.Zero
            }
            val endRange = rangeInRect(state, endRect, granularity)
            if (endRange.collapsed) {
                return TextRange.Zero
            }
            // The start comes from the first range and the end from the second.
            val start = startRange.start
            val end = endRange.end
            return TextRange(minOf(start, start), maxOf(end, end))
        }

        /**
         * Encrypts plain as UTF-8 with AES-GCM and returns the base64 IV, a colon and the base64
         * ciphertext. Any failure, including keystore errors, makes it return null instead of
         * throwing.
         */
        fun encryptString(plain: String): String? = runCatching {
            // GCM through Cipher adds the authentication tag to the end of the doFinal output, so
            // the second base64 part carries both.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
            // init chose a random IV, since the key requires randomized encryption. It must be
            // kept with the ciphertext, because decryption needs the same IV.
            val iv = cipher.iv
            // Only a 12-byte IV is accepted. Any other length throws, which runCatching turns into
            // a null result.
            if (iv.size != 12) throw IllegalArgumentException("unexpected IV length")
            val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
            // NO_WRAP keeps line breaks out of the output, and the base64 alphabet has no colon,
            // so the first colon cleanly splits the IV from the ciphertext.
            Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP)
        }.getOrNull()
    }

    /**
     * Takes a ModifierLocal key and returns a Boolean; each subclass defines the test.
     */
    abstract fun accepts(node: ModifierLocal<*>): Boolean

    /**
     * Takes a ModifierLocal key and returns a value or null, as each subclass defines.
     */
    abstract fun resolve(node: ModifierLocal<*>): Any?
}

/**
 * Returns Nothing, so at a call site such as orthogonalizeBasis the compiler knows that execution
 * stops there; the error is an IllegalArgumentException carrying message.
 */
private fun fail(message: String): Nothing {
    throw IllegalArgumentException(message)
}
