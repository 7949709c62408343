@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import H.*
import android.content.Context
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import graphics.ColorValues
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnHelper
import layout.Gaps
import layout.RowArea
import layout.StackHelper
import material.ApprovalText
import material.ScaffoldFrame
import node.ComposeNodeKeys
import app.dictation.DictationScreens as Spinners
import runtime.ComposeRuntime
import runtime.ComposeSentinels
import runtime.UiComposer
import scroll.Scrolling
import shape.RoundedShape
import tasks.TaskScope
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import updates.ComposeNodeUpdater
import app.extras.Widgets
import app.voice.HomeViewModel as SpeechViewModel
import app.voice.UiMarker as ReadAloudState
import app.voice.SpeechPlayer as ReadAloudController
import app.voice.IdleMessage as ReadAloudIdle
import app.voice.PreparingState as ReadAloudPreparing
import app.voice.PlayingState as ReadAloudSpeaking
import app.voice.PlainTextResult as ReadAloudHighlighted
import app.voice.ErrorMessage as ReadAloudFailed
import app.voice.StateAction as ControllerAction
import app.voice.ActionRunner as ScopedAction

/**
 * One callable covering three screen pieces, chosen by variant. The meaning of first, second and
 * third depends on it: 0 takes ReadAloudState, ReadAloudController and TaskScope; 1 takes the
 * option list, the selected code String and the select callback; any other value takes
 * SpeechViewModel, Context and TaskScope.
 */
class DictationScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int
) : (Any?, Any?) -> Any? {

    /**
     * Reorders the arguments into the slots the fallback branch casts: viewModel to first, context
     * to second, scope to third. Passing them in any other order makes those casts throw.
     */
    constructor(scope: TaskScope, viewModel: SpeechViewModel, context: Context) : this(viewModel, context, scope, 2)

    /**
     * p1 must be the UiComposer and p2 a Number of flags. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            // Read-aloud status panel
            0 -> {
                val composer = p1 as UiComposer
                // The body is skipped only when the low two bits of p2 equal 2 and the composer
                // reports it is skipping. Any other flag value recomposes in full.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val iconSize = 24f
                    val root = ModifierRoot.instance
                    // The same 24 value is both the a_2.d argument for the column and the spinner
                    // size below.
                    val padded = a_2.d(root, iconSize)
                    val state = first as ReadAloudState
                    val controller = second as ReadAloudController
                    val scope = third as TaskScope
                    val columnPolicy = StackHelper.measurePolicy(Arrangements.columnDefault, Alignments.columnStart, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(composer, padded)
                    val nodeFactory = ComposeNodeKeys.nodeFactory
                    // Every startReusableNode here is paired with a later end(true). Replace
                    // groups are paired with end(false). Removing or reordering one unbalances the
                    // nesting.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeNodeKeys.setMeasurePolicy
                    ComposeRuntime.applyValue(setPolicy, composer, columnPolicy)
                    val setLocals = ComposeNodeKeys.setLocals
                    ComposeRuntime.applyValue(setLocals, composer, locals)
                    val setKeyHash = ComposeNodeKeys.setKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs. This avoids a redundant update on every pass.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodeUpdater.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeKeys.setModifier
                    ComposeRuntime.applyValue(setModifier, composer, columnModifier)
                    val centerVertically = Alignments.rowCenter
                    val rowArrangement = Arrangements.rowDefault
                    val rowPolicy = ColumnHelper.measurePolicy(rowArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(composer, root)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applyValue(setPolicy, composer, rowPolicy)
                    ComposeRuntime.applyValue(setLocals, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeNodeUpdater.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.applyValue(setModifier, composer, rowModifier)
                    // Each state gets its own replace-group key, so moving between states swaps
                    // the group instead of reusing another state's slots. Failed shows a label
                    // only, with no icon or gap. Idle shows nothing in this row.
                    val preparing = state is ReadAloudPreparing
                    val idle = ReadAloudIdle.instance
                    if (preparing) {
                        composer.startReplaceGroup(-673357156)
                        Spinners.spinner(null, iconSize, 0L, composer, 390)
                        Gaps.gap(composer, c_2.n(root, 14f))
                        val labelStyle = ApprovalTextStyles.label
                        ApprovalText.text("Getting the voice ready", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                            390, 1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ReadAloudSpeaking) {
                        composer.startReplaceGroup(-673048861)
                        Widgets.activityIcon(28, composer, 6)
                        Gaps.gap(composer, c_2.n(root, 14f))
                        val labelStyle = ApprovalTextStyles.label
                        ApprovalText.text("Reading it out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ReadAloudHighlighted) {
                        composer.startReplaceGroup(-672780029)
                        Widgets.activityIcon(28, composer, 6)
                        Gaps.gap(composer, c_2.n(root, 14f))
                        val labelStyle = ApprovalTextStyles.label
                        ApprovalText.text("Reading it out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ReadAloudDone) {
                        composer.startReplaceGroup(-672512096)
                        Widgets.activityIcon(28, composer, 6)
                        Gaps.gap(composer, c_2.n(root, 14f))
                        val labelStyle = ApprovalTextStyles.label
                        ApprovalText.text("That is all of it", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else if (state is ReadAloudFailed) {
                        composer.startReplaceGroup(-672242303)
                        val labelStyle = ApprovalTextStyles.label
                        ApprovalText.text("Cannot read that out", null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 390,
                            1572864, 65530)
                        composer.endReplaceGroup()
                    } else {
                        // A state that is none of the listed types and not the idle instance
                        // throws. The empty group is opened and ended first, so no group is left
                        // open when it throws.
                        if (state != idle) {
                            composer.startReplaceGroup(671014421)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(671056838)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    // This is the same state split as above, repeated to pick the message. Idle
                    // yields an empty string, so an empty text element is still emitted.
                    val message: String
                    if (preparing) {
                        message = (state as ReadAloudPreparing).text
                    } else if (state is ReadAloudSpeaking) {
                        message = state.text
                    } else if (state is ReadAloudHighlighted) {
                        message = state.text
                    } else if (state is ReadAloudDone) {
                        message = state.text
                    } else if (state is ReadAloudFailed) {
                        message = state.text
                    } else {
                        if (state != idle) {
                            throw NoWhenBranchMatchedException()
                        }
                        message = ""
                    }
                    val gapSize = 12f
                    Gaps.gap(composer, c_2.f(root, gapSize))
                    val titleStyle = ApprovalTextStyles.title
                    val textColor = ColorTokens.secondaryText
                    // The message sits inside a vertical scroll, so long text scrolls inside the
                    // panel.
                    ApprovalText.text(message,
                        Scrolling.scrollVertically(c_2.h(root, 0.0f, 260f, 1), Scrolling.rememberState(composer)), textColor,
                        0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 1572864, 65528)
                    // This group is opened even when nothing is drawn, so the slots after it line
                    // up whether or not the state is Highlighted.
                    composer.startReplaceGroup(-8150202)
                    if (state is ReadAloudHighlighted) {
                        Gaps.gap(composer, c_2.f(root, gapSize))
                        // The accent colour is used at 0.13 alpha, which is about 33 of 255.
                        val highlight = ColorValues.withAlpha(0.13f, ColorTokens.accent)
                        ScaffoldFrame.frame(null, RoundedShape.percent(10), highlight, 0.0f, null,
                            ComposableLambdas.remember(-190800736, true, HighlightContent(1, state), composer),
                            composer, 12583296, 121)
                    }
                    composer.endReplaceGroup()
                    // This is an always-present group around the optional busy indicator, for the
                    // same slot alignment as the highlight group. A busy value that is not a
                    // Boolean makes the cast throw.
                    composer.startReplaceGroup(-8092383)
                    if (controller.busy.value as Boolean) {
                        Gaps.gap(composer, c_2.f(root, 18f))
                        Widgets.busyIndicator(null, 0L, 0, 0.0f, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Worked spacing for a highlighted state with the controller busy: 12 + 12 +
                    // 18 + 20 = 62 of vertical gap between the status row and the buttons.
                    Gaps.gap(composer, c_2.f(root, 20f))
                    val finished = state is ReadAloudDone
                    val empty = ComposeSentinels.empty
                    // Only Done gets Replay and Close. Every other state, including Idle and
                    // Failed, gets a single Stop button.
                    if (finished) {
                        // Replay and close buttons side by side
                        composer.startReplaceGroup(-250076874)
                        val buttonRowPolicy = ColumnHelper.measurePolicy(rowArrangement, centerVertically, composer, 48)
                        val buttonRowKeyHash = composer.compoundKeyHash
                        val buttonRowLocals = composer.currentCompositionLocalMap
                        val buttonRowModifier = ModifierMaterializer.materialize(composer, root)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.applyValue(setPolicy, composer, buttonRowPolicy)
                        ComposeRuntime.applyValue(setLocals, composer, buttonRowLocals)
                        if (composer.inserting || composer.rememberedValue() != buttonRowKeyHash) {
                            ComposeNodeUpdater.updateKeyHash(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
                        }
                        ComposeRuntime.applyValue(setModifier, composer, buttonRowModifier)
                        val rowArea = RowArea.instance
                        // Both buttons take the same RowArea.fill modifier, with a 10 gap between
                        // them.
                        val replayModifier = RowArea.fill(rowArea)
                        composer.startReplaceGroup(671191266)
                        // The replay action is rebuilt when scope, controller or state is a
                        // different instance, or when nothing has been remembered yet. Otherwise
                        // the cached lambda is reused.
                        val replayChanged = composer.changedInstance(scope) or composer.changedInstance(controller) or
                            composer.changedInstance(state)
                        var replay = composer.rememberedValue()
                        if (replayChanged || replay === empty) {
                            replay = ScopedAction(scope, controller, state, 1)
                            composer.updateRememberedValue(replay)
                        }
                        val onReplay = replay as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.actionButton("Play it again", false, replayModifier, onReplay, composer, 6, 2)
                        Gaps.gap(composer, c_2.n(root, 10f))
                        val closeModifier = RowArea.fill(rowArea)
                        composer.startReplaceGroup(671199018)
                        // Close depends only on the controller, so a new state alone keeps the
                        // remembered action.
                        val closeChanged = composer.changedInstance(controller)
                        var close = composer.rememberedValue()
                        if (closeChanged || close === empty) {
                            close = ControllerAction(controller, 1)
                            composer.updateRememberedValue(close)
                        }
                        val onClose = close as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.actionButton("Close", false, closeModifier, onClose, composer, 54, 0)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-249564816)
                        val stopModifier = c_2.d(root, 1.0f)
                        composer.startReplaceGroup(-8047613)
                        val stopChanged = composer.changedInstance(controller)
                        var stop = composer.rememberedValue()
                        // The Stop action is cached the same way, keyed on the controller alone.
                        if (stopChanged || stop === empty) {
                            stop = ControllerAction(controller, 2)
                            composer.updateRememberedValue(stop)
                        }
                        val onStop = stop as () -> Unit
                        composer.endReplaceGroup()
                        Widgets.actionButton("Stop", false, stopModifier, onStop, composer, 438, 0)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                }
            }
            // Row of selectable options
            1 -> {
                val composer = p1 as UiComposer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 4f
                    val contentModifier = a_2.d(ModifierRoot.instance, padding)
                    // Each entry must be a Pair of two Strings: a code, then a display name. Any
                    // other element makes the casts throw.
                    val options = first as List<*>
                    val selectedCode = second as String
                    val onSelect = third as Function1<*, *>
                    val measurePolicy = ColumnHelper.measurePolicy(Arrangements.rowDefault, Alignments.rowTop, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, contentModifier)
                    val nodeFactory = ComposeNodeKeys.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applyValue(ComposeNodeKeys.setMeasurePolicy, composer, measurePolicy)
                    ComposeRuntime.applyValue(ComposeNodeKeys.setLocals, composer, locals)
                    val setKeyHash = ComposeNodeKeys.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodeUpdater.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyValue(ComposeNodeKeys.setModifier, composer, materialized)
                    composer.startReplaceGroup(501216496)
                    // An empty list yields an empty row. Each entry runs under the same group key
                    // in list order, so the remembered actions are matched by position.
                    for (entry in options) {
                        val option = entry as Pair<*, *>
                        val code = option.first as String
                        val displayedName = option.second as String
                        // This is an exact String comparison. If no code matches, no option is
                        // shown selected. Duplicate codes that match are all shown selected.
                        val selected = code == selectedCode
                        val containerColor = if (selected) ColorTokens.chipSelected else ColorValues.transparent
                        val shape = RoundedShape.percent(999)
                        val modifier = RowArea.fill(RowArea.instance)
                        composer.startReplaceGroup(2092552201)
                        // The select action is rebuilt when the callback or this entry's code
                        // changes, or when none is remembered yet.
                        val changed = composer.changed(onSelect) or composer.changed(code)
                        var action = composer.rememberedValue()
                        if (changed || action === ComposeSentinels.empty) {
                            action = SelectAction(1, code, onSelect)
                            composer.updateRememberedValue(action)
                        }
                        val onClick = action as () -> Unit
                        composer.endReplaceGroup()
                        ScaffoldFrame.clickableFrame(onClick, modifier, false, shape, containerColor, 0L, 0.0f, null, null,
                            ComposableLambdas.remember(1934341014, true, ButtonContent(selected, displayedName, 2), composer),
                            composer, 0, 996)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            // Weekly quota notice
            else -> {
                val composer = p1 as UiComposer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 16f
                    val root = ModifierRoot.instance
                    val padded = a_2.d(root, padding)
                    val scope = third as TaskScope
                    val viewModel = first as SpeechViewModel
                    val context = second as Context
                    val columnPolicy = StackHelper.measurePolicy(Arrangements.columnDefault, Alignments.columnStart, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(composer, padded)
                    val nodeFactory = ComposeNodeKeys.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applyValue(ComposeNodeKeys.setMeasurePolicy, composer, columnPolicy)
                    ComposeRuntime.applyValue(ComposeNodeKeys.setLocals, composer, locals)
                    val setKeyHash = ComposeNodeKeys.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodeUpdater.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyValue(ComposeNodeKeys.setModifier, composer, columnModifier)
                    val titleStyle = ApprovalTextStyles.title
                    ApprovalText.text("This week\u2019s words are used up", null, ColorTokens.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 390, 1572864, 65530)
                    Gaps.gap(composer, c_2.f(root, 4f))
                    val bodyStyle = ApprovalTextStyles.body
                    ApprovalText.text("Dictation starts again at the weekly reset, or Pro lifts the cap now.", null, ColorTokens.secondaryText,
                        0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
                    Gaps.gap(composer, c_2.f(root, 12f))
                    val buttonColor = ColorTokens.action
                    val shape = RoundedShape.percent(999)
                    composer.startReplaceGroup(-882184616)
                    // The quota button action is rebuilt when scope, viewModel or context changes,
                    // or when none is remembered yet.
                    val changed = composer.changedInstance(scope) or composer.changedInstance(viewModel) or composer.changedInstance(context)
                    var action = composer.rememberedValue()
                    if (changed || action === ComposeSentinels.empty) {
                        action = ScopedAction(scope, viewModel, context, 7)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as () -> Unit
                    composer.endReplaceGroup()
                    ScaffoldFrame.clickableFrame(onClick, null, false, shape, buttonColor, 0L, 0.0f, null, null, SharedContent.quotaButton, composer,
                        24576, 998)
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
