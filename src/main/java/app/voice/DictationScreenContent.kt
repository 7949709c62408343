/*
 * Draws one of three Compose screen pieces through a single function value taking a Composer and
 * change flags: a read-aloud status panel, a row of selectable chips, or a weekly quota notice.
 * The piece is picked by variant, and the constructor arguments are read from first, second and
 * third. Each branch either skips when the composer allows it or emits its layout nodes by hand.
 * For each node it captures a measure policy, the compound key hash, the composition locals and a
 * materialized modifier, then creates or reuses the node and writes those values into it. Click
 * handlers are kept in composer slots and rebuilt only when their inputs change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import android.content.Context
import app.dictation.DictationScreens
import app.extras.Widgets
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.heightIn

/**
 * One callable covering three screen pieces, chosen by variant. The meaning of first, second and
 * third depends on it: 0 takes ReadAloudState, SpeechPlayer and CoroutineScope; 1 takes the
 * option list, the selected code String and the select callback; any other value takes
 * HomeViewModel, Context and CoroutineScope.
 */
class DictationScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int
) : (Any?, Any?) -> Any? {

    /**
     * Reorders its arguments into first = viewModel, second = context, third = scope, and fixes
     * variant at 2, so invoke lands in the quota-notice branch.
     */
    constructor(scope: CoroutineScope, viewModel: HomeViewModel, context: Context) : this(viewModel, context, scope, 2)

    /**
     * composerArg must be the Composer and changed a Number of flags. The result is always Unit.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        // Only 0 and 1 are matched explicitly, so variant 2 and any other value such as 5 or -1
        // all draw the quota notice.
        when (variant) {
            // Read-aloud status panel
            0 -> {
                // A composerArg that is not a Composer, or a changed that is not a Number, throws
                // ClassCastException here or on the next line, before anything is emitted.
                val composer = composerArg as Composer
                // The body is skipped only when the low two bits of changed equal 2 and the composer
                // reports it is skipping. Any other flag value recomposes in full.
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val iconSize = 24f
                    val root = Modifier
                    // The same 24 value is both the padding for the column and the spinner
                    // size below.
                    val padded = root.padding(iconSize.dp)
                    // These casts assume the variant 0 layout described on the class. Constructing
                    // with variant 0 but different argument types throws ClassCastException at the
                    // first mismatched cast.
                    val state = first as ReadAloudState
                    val controller = second as SpeechPlayer
                    val scope = third as CoroutineScope
                    // The policy, key hash, locals and materialized modifier are read before
                    // startReusableNode. The set calls after the node starts then write them into
                    // the column node.
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(padded)
                    val nodeFactory = ComposeUiNodes.Constructor
                    // Every startReusableNode here is paired with a later endNode(). Replace
                    // groups are paired with endReplaceGroup(). Removing or reordering one unbalances the
                    // nesting.
                    composer.startReusableNode()
                    // On first composition of this spot a new node is built from the shared
                    // factory. On recomposition the node already in the tree is reused and only
                    // updated.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNodes.SetMeasurePolicy
                    ComposerCalls.set(setPolicy, composer, columnPolicy)
                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    // The key hash is written only when inserting or when the remembered hash
                    // differs, so recompositions with an unchanged hash do no extra work.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, composer, columnModifier)
                    val centerVertically = Alignment.CenterVertically
                    val rowArrangement = Arrangement.Start
                    // This inner row holds the status icon and label. It centres its children
                    // vertically, so the 24 spinner and the 28 icon line up with the text.
                    val rowPolicy = Foundation.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(root)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(setPolicy, composer, rowPolicy)
                    ComposerCalls.set(setLocals, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerCalls.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, composer, rowModifier)
                    // The type check is computed once and reused when the message is chosen below,
                    // so both chains agree on the preparing case.
                    val preparing = state is PreparingState
                    val idle = IdleMessage.instance
                    // Each state gets its own replace group key. When the state type changes, the
                    // old branch's slots are replaced instead of being reused by the new one.
                    if (preparing) {
                        composer.startReplaceGroup(-673357156)
                        DictationScreens.spinner(null, iconSize, 0L, composer, 390)
                        Foundation.Spacer(composer, root.width(14.dp))
                        val labelStyle = ApprovalTextStyles.label
                        Material3.Text("Getting the voice ready", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                            390, 1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is PlayingState) {
                        composer.startReplaceGroup(-673048861)
                        Widgets.activityIcon(28, composer, 6)
                        Foundation.Spacer(composer, root.width(14.dp))
                        val labelStyle = ApprovalTextStyles.label
                        Material3.Text("Reading it out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is PlainTextResult) {
                        composer.startReplaceGroup(-672780029)
                        Widgets.activityIcon(28, composer, 6)
                        Foundation.Spacer(composer, root.width(14.dp))
                        val labelStyle = ApprovalTextStyles.label
                        Material3.Text("Reading it out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ReadAloudDone) {
                        composer.startReplaceGroup(-672512096)
                        Widgets.activityIcon(28, composer, 6)
                        Foundation.Spacer(composer, root.width(14.dp))
                        val labelStyle = ApprovalTextStyles.label
                        Material3.Text("That is all of it", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ErrorMessage) {
                        composer.startReplaceGroup(-672242303)
                        val labelStyle = ApprovalTextStyles.label
                        Material3.Text("Cannot read that out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else {
                        // A state that matches none of the known types and is not the IdleMessage
                        // instance opens and closes an empty group, then throws. The idle instance
                        // gets an empty group and no row content.
                        if (state != idle) {
                            composer.startReplaceGroup(671014421)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(671056838)
                        composer.endReplaceGroup()
                    }
                    // Closes the status row opened at the second startReusableNode. Everything
                    // after this is a child of the outer column.
                    composer.endNode()
                    val message: String
                    if (preparing) {
                        // Every known state supplies its own text field. For example, an
                        // ErrorMessage shows "Cannot read that out" in the row and its own text
                        // below it.
                        message = (state as PreparingState).text
                    } else if (state is PlayingState) {
                        message = state.text
                    } else if (state is PlainTextResult) {
                        message = state.text
                    } else if (state is ReadAloudDone) {
                        message = state.text
                    } else if (state is ErrorMessage) {
                        message = state.text
                    } else {
                        if (state != idle) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Idle is the only state without a text field, so it shows an empty
                        // message under an empty row.
                        message = ""
                    }
                    // The 12 gap goes before the message and, for PlainTextResult, again before
                    // the highlight surface.
                    val gapSize = 12f
                    Foundation.Spacer(composer, root.height(gapSize.dp))
                    val titleStyle = ApprovalTextStyles.title
                    val textColor = ColorTokens.textSecondary
                    // The message is capped at 260 dp tall and scrolls vertically past that. The
                    // scroll state is remembered in the composer, so the position survives
                    // recomposition.
                    Material3.Text(message,
                        root.heightIn(max = 260.dp).verticalScroll(Foundation.rememberScrollState(composer)), textColor,
                        0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 1572864, 65528)
                    // The group is opened whether or not the highlight is drawn. The slots that
                    // follow therefore line up the same way in both cases.
                    composer.startReplaceGroup(-8150202)
                    if (state is PlainTextResult) {
                        Foundation.Spacer(composer, root.height(gapSize.dp))
                        // Gives the accent colour at 13% opacity as the background of the
                        // highlighted result.
                        val highlight = ColorTokens.accent.copy(alpha = 0.13f)
                        Material3.Surface(null, RoundedCornerShape(10), highlight, 0.0f, null,
                            ComposerCalls.rememberComposableLambda(-190800736, true, HighlightContent(1, state), composer),
                            composer, 12583296, 121)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-8092383)
                    // busy.value is cast to Boolean, so a non-Boolean value throws
                    // ClassCastException. When it is true, an 18 dp spacer and a busy indicator
                    // are added under the message.
                    if (controller.busy.value as Boolean) {
                        Foundation.Spacer(composer, root.height(18.dp))
                        Widgets.busyIndicator(null, 0L, 0, 0.0f, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The 20 dp gap before the buttons is always drawn, whatever the state.
                    Foundation.Spacer(composer, root.height(20.dp))
                    // Only ReadAloudDone gets the replay and close pair. Every other state,
                    // including idle, preparing and errors, gets a single full-width Stop button.
                    val finished = state is ReadAloudDone
                    val empty = Composer.Empty
                    if (finished) {
                        // Replay and close buttons side by side
                        composer.startReplaceGroup(-250076874)
                        val buttonRowPolicy = Foundation.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                        val buttonRowKeyHash = composer.compoundKeyHash
                        val buttonRowLocals = composer.currentCompositionLocalMap
                        val buttonRowModifier = composer.materialize(root)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposerCalls.set(setPolicy, composer, buttonRowPolicy)
                        ComposerCalls.set(setLocals, composer, buttonRowLocals)
                        if (composer.inserting || composer.rememberedValue() != buttonRowKeyHash) {
                            ComposerCalls.rememberAndApply(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
                        }
                        ComposerCalls.set(setModifier, composer, buttonRowModifier)
                        // With equal weights, a 300 dp wide row gives each button (300 − 10) / 2 =
                        // 145 dp.
                        val rowArea = Foundation.RowScopeInstance
                        // Both buttons take the same Foundation.weight modifier, with a 10 gap between
                        // them.
                        val replayModifier = Foundation.weight(rowArea)
                        composer.startReplaceGroup(671191266)
                        // The non-short-circuit or runs all three checks on every composition, so
                        // each one records its value in the composer. The handler is rebuilt when
                        // scope, controller or state is a different instance.
                        val replayChanged = composer.changedInstance(scope) or composer.changedInstance(controller) or
                            composer.changedInstance(state)
                        var replay = composer.rememberedValue()
                        // Composer.Empty means nothing has been remembered in this slot yet, so
                        // the first composition always builds the handler.
                        if (replayChanged || replay === empty) {
                            replay = ActionRunner(scope, controller, state, 1)
                            composer.updateRememberedValue(replay)
                        }
                        val onReplay = replay as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.pillButton("Play it again", false, replayModifier, onReplay, composer, 6, 2)
                        Foundation.Spacer(composer, root.width(10.dp))
                        val closeModifier = Foundation.weight(rowArea)
                        composer.startReplaceGroup(671199018)
                        // Only the controller is checked, because this handler is built from the
                        // controller alone.
                        val closeChanged = composer.changedInstance(controller)
                        var close = composer.rememberedValue()
                        if (closeChanged || close === empty) {
                            close = SpeechPlayerAction(controller, 1)
                            composer.updateRememberedValue(close)
                        }
                        val onClose = close as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.pillButton("Close", false, closeModifier, onClose, composer, 54, 0)
                        // Closes the button row. The replay/close group is closed right after it,
                        // so node and group nesting stay balanced.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-249564816)
                        // Fills the column's width, so the single button spans the panel inside
                        // the 24 padding.
                        val stopModifier = root.fillMaxWidth(1.0f)
                        composer.startReplaceGroup(-8047613)
                        val stopChanged = composer.changedInstance(controller)
                        var stop = composer.rememberedValue()
                        if (stopChanged || stop === empty) {
                            // Built like the close handler, from the same controller but with 2
                            // instead of 1.
                            stop = SpeechPlayerAction(controller, 2)
                            composer.updateRememberedValue(stop)
                        }
                        val onStop = stop as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.pillButton("Stop", false, stopModifier, onStop, composer, 438, 0)
                        composer.endReplaceGroup()
                    }
                    // Closes the outer column started at the top of this branch.
                    composer.endNode()
                }
            }
            // Row of selectable options
            1 -> {
                val composer = composerArg as Composer
                // Uses the same skip rule as the status panel: skip only when the low two bits
                // equal 2 and the composer is skipping.
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 4f
                    val contentModifier = Modifier.padding(padding.dp)
                    // Every element of options must be a Pair of two Strings: the code first, then
                    // the displayed name. Anything else throws ClassCastException inside the loop.
                    val options = first as List<*>
                    val selectedCode = second as String
                    val onSelect = third as Function1<*, *>
                    val measurePolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(contentModifier)
                    val nodeFactory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, measurePolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // This group wraps the whole loop. An empty list leaves an empty padded row,
                    // and the group stays balanced in that case too.
                    composer.startReplaceGroup(501216496)
                    for (entry in options) {
                        val option = entry as Pair<*, *>
                        val code = option.first as String
                        val displayedName = option.second as String
                        // Matching uses String equality. If several entries share the selected
                        // code, all of them show the selected colour.
                        val selected = code == selectedCode
                        val containerColor = if (selected) ColorTokens.chipSelected else Color.Transparent
                        // The 999 dp radius is far larger than a chip's height, so the corners are
                        // rounded fully into pill ends.
                        val shape = RoundedCornerShape(999.dp)
                        // Every chip gets the same weight, so n chips split the row width into n
                        // equal parts. For example, four chips each take a quarter of the row.
                        val modifier = Foundation.weight(Foundation.RowScopeInstance)
                        // Every iteration opens a group with the same key. The groups are told
                        // apart by their position in the loop.
                        composer.startReplaceGroup(2092552201)
                        // Uses equality checks rather than instance checks. A new but equal code
                        // String keeps the remembered handler.
                        val changed = composer.changed(onSelect) or composer.changed(code)
                        var action = composer.rememberedValue()
                        if (changed || action === Composer.Empty) {
                            // The handler captures this entry's code, so each chip reports its own
                            // code to onSelect.
                            action = SelectAction(1, code, onSelect)
                            composer.updateRememberedValue(action)
                        }
                        val onClick = action as () -> Unit
                        composer.endReplaceGroup()
                        // The chip's content lambda is remembered under a fixed key and rebuilt
                        // from the current selected flag and displayed name.
                        Material3.Surface(onClick, modifier, false, shape, containerColor, 0L, 0.0f, null, null,
                            ComposerCalls.rememberComposableLambda(1934341014, true, ButtonContent(selected, displayedName, 2), composer),
                            composer, 0, 996)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            // Weekly quota notice
            else -> {
                val composer = composerArg as Composer
                // Uses the same skip rule as the other two branches.
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 16f
                    val root = Modifier
                    val padded = root.padding(padding.dp)
                    // The casts follow the order set by the secondary constructor: viewModel in
                    // first, context in second, scope in third.
                    val scope = third as CoroutineScope
                    val viewModel = first as HomeViewModel
                    val context = second as Context
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(padded)
                    val nodeFactory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, columnModifier)
                    val titleStyle = ApprovalTextStyles.title
                    Material3.Text("This week\u2019s words are used up", null, ColorTokens.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 390, 1572864, 65530)
                    // The 4 dp gap separates the title from the body text, and the 12 dp gap below
                    // separates the body from the button.
                    Foundation.Spacer(composer, root.height(4.dp))
                    val bodyStyle = ApprovalTextStyles.body
                    Material3.Text("Dictation starts again at the weekly reset, or Pro lifts the cap now.", null, ColorTokens.textSecondary,
                        0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
                    Foundation.Spacer(composer, root.height(12.dp))
                    val buttonColor = ColorTokens.action
                    val shape = RoundedCornerShape(999.dp)
                    composer.startReplaceGroup(-882184616)
                    // Any change of instance among scope, viewModel and context rebuilds the click
                    // handler. Otherwise the remembered handler is reused.
                    val changed = composer.changedInstance(scope) or composer.changedInstance(viewModel) or composer.changedInstance(context)
                    var action = composer.rememberedValue()
                    if (changed || action === Composer.Empty) {
                        // The handler is the same runner type used by the replay button, here
                        // built from the view model and context with 7.
                        action = ActionRunner(scope, viewModel, context, 7)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as () -> Unit
                    composer.endReplaceGroup()
                    // The button's label comes from the shared quotaButton content, not from this
                    // class.
                    Material3.Surface(onClick, null, false, shape, buttonColor, 0L, 0.0f, null, null, SharedContent.quotaButton, composer,
                        24576, 998)
                    // Closes the quota column, the only node this branch starts.
                    composer.endNode()
                }
            }
        }
        // Every variant returns Unit, including the skip path and any other variant value.
        return Unit
    }
}
