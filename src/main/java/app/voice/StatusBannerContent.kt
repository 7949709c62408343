/*
 * Renders one of four status panels from a single callable object: the swipe-cards hint, the
 * delete status, the sync status and a summary of pending voice settings. kind picks the panel,
 * and any value other than 0, 1 or 2 falls to the settings summary. Each branch takes the Composer
 * and change flags as untyped arguments and may skip its whole body. Otherwise it builds its
 * layout nodes by hand in a fixed order: read the key hash, locals and materialized modifier;
 * start a reusable node; create or reuse it; apply the measure policy, locals, key hash and
 * modifier; emit the children; end the node. Click handlers live in the composition through
 * rememberedValue and updateRememberedValue inside their own replace groups, so they survive
 * recomposition until their keys change. The delete and sync panels choose their content by
 * comparing state against fixed values and throw when none match.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.stats.SettingsStore
import app.dictation.DictationScreens.dot
import app.dictation.DictationScreens.checkBadge
import app.dictation.DictationScreens.pillButton
import app.dictation.DictationScreens.spinner
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.ui.text.style.TextAlign

/** Composable bodies for the swipe-cards hint, the delete status, the sync status
 *  and the not-yet-applied settings banner.
 *
 *  [kind] picks the branch. [state] carries the value the branch shows and
 *  [onAction] the callback or model its buttons act on. */
class StatusBannerContent(
    val state: Any?,
    val kind: Int,
    val onAction: Any?,
) : Function2<Any?, Any?, Any> {
    /**
     * Each branch casts [state] and [onAction] to the type it expects, and casts composerArg to Composer and
     * changedArg to Number. A kind paired with the wrong kind of value fails with ClassCastException on
     * its first pass.
     */
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any = kotlin.run {
        // Only 0, 1 and 2 have their own branches. Every other value, negatives included, reaches
        // the else branch and must come with a SettingsEditor state and a () -> Unit action.
        when (kind) {
            0 -> {
                // Both casts run before any group or node is started, so a wrong argument type
                // throws before this branch has touched the composer.
                val composer = composerArg as Composer
                // dirty holds the change flags passed in by the caller. Only its low two bits are
                // read here, and only to decide whether this pass may be skipped.
                val dirty = (changedArg as Number).toInt()
                // The body runs unless the low two bits of dirty equal 2 and composer.skipping returns true;
                // in that case only composer.skipToGroupEnd() runs. For example, dirty = 6 gives 6 and 3 = 2, so composer.skipping
                // decides. With dirty = 3 the result is 3, so the body always runs.
                if ((dirty and 3) != 2 || !composer.skipping) {
                    // These values feed Modifier.padding(start, top, end, bottom) below. The row
                    // gets 16 dp before the text, 6 dp after the close surface and 14 dp above and
                    // below, so vertical is used twice.
                    val start = 16f
                    val vertical = 14f
                    val end = 6f
                    // mod is the empty Modifier. It is the base for the padding and for every
                    // spacer, so each chain starts fresh instead of stacking onto padded.
                    val mod = Modifier
                    val padded = mod.padding(start.dp, vertical.dp, end.dp, vertical.dp)
                    // state must be a SettingsStore here. It is never read for display: it serves
                    // only as a change key and as an argument to the click handler.
                    val stateVal = state as SettingsStore
                    // The suppression is needed because a cast to a function type cannot check the
                    // Unit return at runtime. onClose feeds both the change check and the handler
                    // built below.
                    @Suppress("UNCHECKED_CAST")
                    val onClose = onAction as () -> Unit
                    // Row: text column on the left, close button on the right
                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    // The key hash, locals and modifier are read before startReusableNode, so they
                    // describe the row's own position rather than anything inside it.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    // materialize resolves the padded modifier against the composer on every pass.
                    // The result is handed to SetModifier only after the measure policy, locals
                    // and key hash are applied.
                    val rowModifier = composer.materialize(padded)
                    // One node constructor serves both the row and the nested column.
                    val factory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    // When composer.inserting is true, composer.createNode receives the factory; otherwise composer.useNode runs. Either call
                    // comes after composer.startReusableNode() and before the setters below.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                    // The measure policy is applied through ComposerCalls.set on every pass that
                    // is not skipped. It comes first in the setter sequence, before locals and the
                    // key hash.
                    ComposerCalls.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocals, composer, rowLocals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    // The key hash is passed on only when composer.inserting is true or the value read by composer.rememberedValue()
                    // differs from it. An unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerCalls.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    // The modifier is applied last. Every node in this file uses the same setter
                    // order.
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, composer, rowModifier)
                    // The column's modifier comes from Foundation.weight on the row scope rather
                    // than from mod. The column carries no padding of its own; the row's padding
                    // surrounds it.
                    val columnModifier = Foundation.weight(Foundation.RowScopeInstance)
                    // Top arrangement with Start alignment stacks the title, spacer and body text
                    // downward against the leading edge.
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // These are read after the row node was started, so the hash and locals belong
                    // to a position inside the row, not to the row itself.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(setLocals, composer, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposerCalls.rememberAndApply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, composer, columnMaterialized)
                    // The title goes first inside the column node started above, followed by a 4
                    // dp spacer and the body text. The two texts differ only in string, colour and
                    // style.
                    Material3.Text("These cards swipe", null,
                        ApprovalColors.textPrimary,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ApprovalTextStyles.title,
                        composer,
                        384,
                        1572864,
                        65530)
                    Foundation.Spacer(composer, mod.height(4.dp))
                    // The secondary colour and body style set this line apart from the title above
                    // it.
                    Material3.Text("There is more than one. Drag sideways for the rest of your week.",
                        null,
                        ApprovalColors.textSecondary,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ApprovalTextStyles.body,
                        composer,
                        384,
                        1572864,
                        65530)
                    // This closes the text column opened by the second composer.startReusableNode(). The spacer and close
                    // button that follow therefore sit in the row beside the column, not under the
                    // text.
                    composer.endNode()
                    // An 8 dp spacer sits in the row between the text column and the close
                    // surface.
                    Foundation.Spacer(composer, mod.width(8.dp))
                    // The close surface gets a transparent fill and a circle shape, so it has no
                    // fill colour of its own.
                    val iconColor = Color.Transparent
                    val shape = CircleShape
                    // This composer.startReplaceGroup is matched by the composer.endReplaceGroup() right after the handler is picked,
                    // before the button call uses it.
                    composer.startReplaceGroup(431211412)
                    // `or` does not short-circuit, so composer.changedInstance and both composer.changed calls run on every pass,
                    // even when the first one returns true. With `||`, the number of calls made
                    // would depend on which check changed first.
                    val changed = composer.changedInstance(stateVal) or composer.changed("swipe-cards") or composer.changed(onClose)
                    // rememberedValue is read after all three change checks have run, so every key
                    // is compared before the stored slot is examined.
                    var remembered = composer.rememberedValue()
                    // MultiActionLambda is rebuilt only when a key changed or composer.rememberedValue() returns the Composer.Empty
                    // marker, which is compared by identity. Otherwise the object stored through
                    // composer.updateRememberedValue on an earlier pass is reused as the click handler.
                    if (changed || remembered === Composer.Empty) {
                        // The new handler captures the SettingsStore, the number 0 and onClose.
                        // Its behaviour is defined by MultiActionLambda.
                        remembered = MultiActionLambda(stateVal, 0, onClose)
                        // Storing the handler keeps the same object across later passes until one
                        // of the three keys changes.
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    // The replace group closes before the Surface call, so the surface is emitted
                    // outside the group that holds the remembered handler.
                    composer.endReplaceGroup()
                    // The surface takes the remembered handler as its click action and
                    // SwipeHintContent.buttonContent as its body. The circle shape and transparent
                    // colour chosen above go in the fourth and fifth positions.
                    Material3.Surface(onClick, null, false,
                        shape,
                        iconColor,
                        0L,
                        0.0f,
                        null,
                        null,
                        SwipeHintContent.buttonContent,
                        composer,
                        24576,
                        998)
                    // This closes the row. Each composer.startReusableNode() in this branch is matched by one composer.endNode(),
                    // in reverse order.
                    composer.endNode()
                } else {
                    // When skipping, nothing in the row is emitted or updated, and the composer
                    // keeps what the last pass produced.
                    composer.skipToGroupEnd()
                }
                // Each branch ends with Unit because invoke is declared to return Any.
                Unit
            }

            // The delete branch expects a DeleteState and a HomeViewModel. The view model is used
            // only by the button in the failed state.
            1 -> {
                val composer = composerArg as Composer
                // As in kind 0, the only use of dirty is the skip test just below.
                val dirty = (changedArg as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with composer.skipping true
                // runs only composer.skipToGroupEnd().
                if ((dirty and 3) != 2 || !composer.skipping) {
                    // The horizontal and vertical form of padding is used, giving 26 dp on all
                    // four sides.
                    val padding = 26f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp, padding.dp)
                    // Every state's children are centred across the column's width.
                    val alignment = Alignment.CenterHorizontally
                    val stateVal = state as DeleteState
                    val viewModel = onAction as HomeViewModel
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    // After the modifier is set, this branch either opens exactly one state group
                    // inside the column or throws.
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // States are compared with ==, so only these exact values pick a branch. Each
                    // composer.startReplaceGroup(...) opened in a branch is closed by composer.endReplaceGroup() before that branch ends.
                    if (stateVal == DeleteInProgress) {
                        // The in-progress state shows a 32 dp spinner, a 16 dp gap and a title,
                        // with no button.
                        composer.startReplaceGroup(1702955607)
                        spinner(null, 32f, 0L, composer, 390)
                        Foundation.Spacer(composer, mod.height(16.dp))
                        // This state has a title only, with no caption under it.
                        Material3.Text("Removing it",
                            null,
                            ApprovalColors.textPrimary,
                            0L,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            ApprovalTextStyles.title,
                            composer,
                            390,
                            1572864,
                            65530)
                        composer.endReplaceGroup()
                    } else {
                        // DeleteDone swaps the spinner for a 32 dp check badge and adds a muted
                        // caption under the title.
                        if (stateVal == DeleteDone) {
                            composer.startReplaceGroup(1703236715)
                            checkBadge(32f, composer, 6)
                            Foundation.Spacer(composer, mod.height(16.dp))
                            Material3.Text("Deleted", null,
                                ApprovalColors.textPrimary,
                                0L,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                ApprovalTextStyles.title,
                                composer,
                                390,
                                1572864,
                                65530)
                            // A 4 dp gap separates the title and caption here. The failed state
                            // uses 6 dp before its longer body.
                            Foundation.Spacer(composer, mod.height(4.dp))
                            // The caption uses the muted colour and the caption style.
                            Material3.Text("Gone from every device on your account.", null,
                                ApprovalColors.textMuted,
                                0L,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                ApprovalTextStyles.caption,
                                composer,
                                390,
                                1572864,
                                65530)
                            composer.endReplaceGroup()
                        } else {
                            // Of the delete states, only the failed one has a button.
                            if (stateVal == DeleteFailed) {
                                composer.startReplaceGroup(1703709868)
                                // A 32 dp dot in the warning colour takes the place of the spinner
                                // or badge.
                                dot(ApprovalColors.warning, 32f, composer, 54)
                                Foundation.Spacer(composer, mod.height(16.dp))
                                // This title is followed by a 6 dp gap and then a longer body
                                // text.
                                Material3.Text("Still there",
                                    null,
                                    ApprovalColors.textPrimary,
                                    0L,
                                    0L,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    ApprovalTextStyles.title,
                                    composer,
                                    390,
                                    1572864,
                                    65530)
                                Foundation.Spacer(composer, mod.height(6.dp))
                                // This is the only delete text that receives TextAlign.Center in
                                // the fifth argument, so its wrapped lines are centred under the
                                // title.
                                Material3.Text("Fol could not reach your account, so this line was not deleted. Try again when you are back online.",
                                    null,
                                    ApprovalColors.textSecondary,
                                    0L,
                                    0L,
                                    TextAlign.Center,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    ApprovalTextStyles.body,
                                    composer,
                                    390,
                                    1572864,
                                    65018)
                                // An 18 dp gap comes before the full-width button.
                                Foundation.Spacer(composer, mod.height(18.dp))
                                // fillMaxWidth(1.0f) makes the button span the column's full width
                                // inside the 26 dp padding.
                                val fullWidth = mod.fillMaxWidth(1.0f)
                                // This group nests inside the failed-state group. It closes right
                                // after the handler is resolved, while the outer group closes only
                                // after the button.
                                composer.startReplaceGroup(-776297329)
                                val viewModelChanged = composer.changedInstance(viewModel)
                                // actionKind becomes ViewModelAction's second argument. What each
                                // number does is up to ViewModelAction.
                                val actionKind = 0
                                var remembered = composer.rememberedValue()
                                val empty = remembered === Composer.Empty
                                // Only composer.changedInstance(viewModel) is checked because actionKind is fixed at 0 in this
                                // branch. A changed HomeViewModel, or the Composer.Empty marker on the
                                // first pass, is the only reason to build a new ViewModelAction.
                                if (viewModelChanged || empty) {
                                    remembered = ViewModelAction(viewModel, actionKind)
                                    // The stored ViewModelAction stays in the slot until a
                                    // different view model instance is passed.
                                    composer.updateRememberedValue(remembered)
                                }
                                @Suppress("UNCHECKED_CAST")
                                val onClick = remembered as () -> Unit
                                composer.endReplaceGroup()
                                // pillButton receives the label, false, the full-width modifier
                                // and the remembered handler.
                                pillButton("All right",
                                    false,
                                    fullWidth,
                                    onClick,
                                    composer,
                                    390,
                                    2)
                                // This closes the failed-state group opened at the start of the
                                // branch, after the nested handler group has already closed.
                                composer.endReplaceGroup()
                            } else {
                                // DeleteIdle shows nothing inside the padded column. Any
                                // other unmatched state runs composer.endReplaceGroup() first and then throws
                                // NoWhenBranchMatchedException.
                                if (stateVal != DeleteIdle) {
                                    composer.startReplaceGroup(-776350281)
                                    composer.endReplaceGroup()
                                    throw NoWhenBranchMatchedException()
                                }
                                // DeleteIdle still opens and closes an empty group, so the column
                                // is emitted with no children.
                                composer.startReplaceGroup(-776292794)
                                composer.endReplaceGroup()
                            }
                        }
                    }
                    // This closes the padded column on every path that does not throw, whichever
                    // state was shown.
                    composer.endNode()
                } else {
                    // Skipping leaves the column and its state content as the previous pass built
                    // them.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The sync branch repeats the delete layout: the same padding, a centred column and
            // the same measure-policy arguments. The differences are its SyncState values and a 34
            // dp icon in the in-progress and finished states.
            2 -> {
                val composer = composerArg as Composer
                val dirty = (changedArg as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with composer.skipping true
                // runs only composer.skipToGroupEnd().
                if ((dirty and 3) != 2 || !composer.skipping) {
                    val padding = 26f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp, padding.dp)
                    val alignment = Alignment.CenterHorizontally
                    // state must be a SyncState. SyncDone is the only state whose data is read.
                    val stateVal = state as SyncState
                    // The HomeViewModel is used only by the SyncFailed button.
                    val viewModel = onAction as HomeViewModel
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // SyncInProgress shows a 34 dp spinner, a title and a muted caption, with no
                    // button.
                    if (stateVal == SyncInProgress) {
                        composer.startReplaceGroup(-244323520)
                        spinner(null, 34f, 0L, composer, 390)
                        Foundation.Spacer(composer, mod.height(16.dp))
                        Material3.Text("Bringing your lines over",
                            null,
                            ApprovalColors.textPrimary,
                            0L,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            ApprovalTextStyles.title,
                            composer,
                            390,
                            1572864,
                            65530)
                        Foundation.Spacer(composer, mod.height(4.dp))
                        // A muted caption sits under the title, laid out as in DeleteDone.
                        Material3.Text("This only happens once.", null,
                            ApprovalColors.textMuted,
                            0L,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            ApprovalTextStyles.caption,
                            composer,
                            390,
                            1572864,
                            65530)
                        composer.endReplaceGroup()
                    } else {
                        // SyncDone is matched by type with `is`, unlike the other states
                        // compared with ==. The smart cast is what makes stateVal.count readable
                        // below.
                        if (stateVal is SyncDone) {
                            // The done group holds a 34 dp check badge, a title and a caption
                            // whose text depends on the count carried by the state.
                            composer.startReplaceGroup(-243876128)
                            checkBadge(34f, composer, 6)
                            Foundation.Spacer(composer, mod.height(16.dp))
                            // The title is fixed; only the caption below changes with the count.
                            Material3.Text("Synced", null,
                                ApprovalColors.textPrimary,
                                0L,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                ApprovalTextStyles.title,
                                composer,
                                390,
                                1572864,
                                65530)
                            Foundation.Spacer(composer, mod.height(4.dp))
                            val count = stateVal.count
                            // With count = 0 the caption is the fixed nothing-yet sentence. With
                            // count = 3 it reads "3 lines from your other devices." Any other
                            // non-zero value, negative included, also goes through the template.
                            val countText = if (count == 0) {
                                "Nothing on your other devices yet."
                            } else {
                                "$count lines from your other devices."
                            }
                            // The computed caption uses the muted colour and caption style, like
                            // the fixed captions.
                            Material3.Text(countText, null,
                                ApprovalColors.textMuted,
                                0L,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                ApprovalTextStyles.caption,
                                composer,
                                384,
                                1572864,
                                65530)
                            composer.endReplaceGroup()
                        } else {
                            // SyncOff reuses the check badge from SyncDone, so the two states
                            // differ only in their text.
                            if (stateVal == SyncOff) {
                                composer.startReplaceGroup(-243277456)
                                checkBadge(34f, composer, 6)
                                Foundation.Spacer(composer, mod.height(16.dp))
                                Material3.Text("Kept on this phone",
                                    null,
                                    ApprovalColors.textPrimary,
                                    0L,
                                    0L,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    ApprovalTextStyles.title,
                                    composer,
                                    390,
                                    1572864,
                                    65530)
                                Foundation.Spacer(composer, mod.height(4.dp))
                                Material3.Text("Your other devices are no longer shown.",
                                    null,
                                    ApprovalColors.textMuted,
                                    0L,
                                    0L,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    ApprovalTextStyles.caption,
                                    composer,
                                    390,
                                    1572864,
                                    65530)
                                composer.endReplaceGroup()
                            } else {
                                // SyncFailed is the only sync state with a button. Its warning dot
                                // is 32 dp, not the 34 dp used by the other sync icons.
                                if (stateVal == SyncFailed) {
                                    composer.startReplaceGroup(-242800955)
                                    dot(ApprovalColors.warning, 32f, composer, 54)
                                    Foundation.Spacer(composer, mod.height(16.dp))
                                    Material3.Text("Could not reach Fol",
                                        null,
                                        ApprovalColors.textPrimary,
                                        0L,
                                        0L,
                                        null,
                                        0L,
                                        0,
                                        false,
                                        0,
                                        0,
                                        ApprovalTextStyles.title,
                                        composer,
                                        390,
                                        1572864,
                                        65530)
                                    // A 6 dp gap comes before the centred body, matching the
                                    // delete failure layout.
                                    Foundation.Spacer(composer, mod.height(6.dp))
                                    // This body is centred like the delete failure body. The other
                                    // sync texts pass null for alignment.
                                    Material3.Text("Syncing is on. Your lines will appear when Fol can reach the server.",
                                        null,
                                        ApprovalColors.textSecondary,
                                        0L,
                                        0L,
                                        TextAlign.Center,
                                        0L,
                                        0,
                                        false,
                                        0,
                                        0,
                                        ApprovalTextStyles.body,
                                        composer,
                                        390,
                                        1572864,
                                        65018)
                                    // The same 18 dp gap and full-width button follow as in the
                                    // delete failure.
                                    Foundation.Spacer(composer, mod.height(18.dp))
                                    val fullWidth = mod.fillMaxWidth(1.0f)
                                    // This handler group nests inside the SyncFailed group and
                                    // closes before pillButton. The outer group closes after it.
                                    composer.startReplaceGroup(2070399805)
                                    val viewModelChanged = composer.changedInstance(viewModel)
                                    val actionKind = 1
                                    var remembered = composer.rememberedValue()
                                    val empty = remembered === Composer.Empty
                                    // This follows the same rule as the delete branch, but actionKind
                                    // is 1 here. The same HomeViewModel is therefore acted on with a
                                    // different number from this branch.
                                    if (viewModelChanged || empty) {
                                        remembered = ViewModelAction(viewModel, actionKind)
                                        // The stored ViewModelAction is reused until the view
                                        // model instance changes.
                                        composer.updateRememberedValue(remembered)
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    val onClick = remembered as () -> Unit
                                    composer.endReplaceGroup()
                                    pillButton("All right",
                                        false,
                                        fullWidth,
                                        onClick,
                                        composer,
                                        390,
                                        2)
                                    // This closes the SyncFailed group after the button has been
                                    // emitted.
                                    composer.endReplaceGroup()
                                } else {
                                    // SyncIdle renders nothing. Any other unmatched state
                                    // closes its group with composer.endReplaceGroup() and then throws
                                    // NoWhenBranchMatchedException.
                                    if (stateVal != SyncIdle) {
                                        composer.startReplaceGroup(2070328716)
                                        composer.endReplaceGroup()
                                        throw NoWhenBranchMatchedException()
                                    }
                                    // SyncIdle opens and closes an empty group, so the column is
                                    // emitted with no children.
                                    composer.startReplaceGroup(2070404214)
                                    composer.endReplaceGroup()
                                }
                            }
                        }
                    }
                    // This closes the padded column on every path that does not throw.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // The settings summary branch builds a padded column holding a header row, a
                // summary line and a row of two buttons.
                val composer = composerArg as Composer
                val dirty = (changedArg as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with composer.skipping true
                // runs only composer.skipToGroupEnd().
                if ((dirty and 3) != 2 || !composer.skipping) {
                    // The column gets 18 dp on all four sides.
                    val padding = 18f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp)
                    // state must be a SettingsEditor. Its pending voice and language are compared
                    // below against the values saved in its prefs.
                    val stateVal = state as SettingsEditor
                    // onApply is handed straight to the first Surface as its click action.
                    @Suppress("UNCHECKED_CAST")
                    val onApply = onAction as () -> Unit
                    // With Top and Start, the header, summary and buttons stack downward against
                    // the leading edge.
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                    ComposerCalls.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocals, composer, columnLocals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposerCalls.rememberAndApply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, composer, columnMaterialized)
                    // Header row: marker dot and label
                    val verticalAlignment = Alignment.CenterVertically
                    // The header row centres the dot and label vertically.
                    val headerPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    // The header row uses the plain Modifier, so it adds no padding beyond the
                    // column's 18 dp.
                    val headerMaterialized = composer.materialize(mod)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, composer, headerPolicy)
                    ComposerCalls.set(setLocals, composer, headerLocals)
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        ComposerCalls.rememberAndApply(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, composer, headerMaterialized)
                    // A 7 dp dot in the notice colour starts the header.
                    dot(ApprovalColors.noticeDot, 7f, composer, 54)
                    // gap is used twice: 8 dp wide between the dot and the label, and 8 dp high
                    // between the header row and the summary.
                    val gap = 8f
                    Foundation.Spacer(composer, mod.width(gap.dp))
                    // The label uses the notice colour and label style and sits after the dot and
                    // the 8 dp gap.
                    Material3.Text("NOT APPLIED YET", null,
                        ApprovalColors.noticeText,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ApprovalTextStyles.label,
                        composer,
                        390,
                        1572864,
                        65530)
                    // This closes the header row, so the spacer and summary that follow are
                    // children of the column again.
                    composer.endNode()
                    Foundation.Spacer(composer, mod.height(gap.dp))
                    // For example, a pending voice labelled A against a saved voice labelled B,
                    // plus a pending language labelled C that differs from the saved one, gives "A
                    // instead of B · C". With both unchanged the text is just A.
                    val summary = buildString {
                        // pending is used only in the comparison; the label is read from another
                        // call to voice().
                        val pending = stateVal.voice()
                        // Voices are compared by identity with !==, so two distinct objects with
                        // equal content still count as a change.
                        append(
                            if (pending !== stateVal.prefs.getVoice()) {
                                stateVal.voice().label + " instead of " + stateVal.prefs.getVoice().label
                            } else {
                                stateVal.voice().label
                            })
                        // The language is added only when it differs by identity. Only the pending
                        // label is shown, never the saved one.
                        if (stateVal.language() !== stateVal.prefs.getLanguage()) {
                            append(" \u00b7 " + stateVal.language().label)
                        }
                    }
                    // accent colours the summary text and the apply button, and is the base of the
                    // second button's faded fill.
                    val accent = ApprovalColors.accent
                    // The computed summary is the only text in this file drawn in the accent
                    // colour and passed 2 in its eighth and tenth arguments.
                    Material3.Text(summary,
                        null,
                        accent,
                        0L,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        2,
                        0,
                        ApprovalTextStyles.title,
                        composer,
                        384,
                        1575984,
                        55290)
                    // A 14 dp gap separates the summary from the button row.
                    Foundation.Spacer(composer, mod.height(14.dp))
                    // Button row
                    val buttonsPolicy = Foundation.rowMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Top, composer, 6)
                    // These values are read after the header row was closed, so they describe a
                    // position directly inside the column.
                    val buttonsKeyHash = composer.compoundKeyHash
                    val buttonsLocals = composer.currentCompositionLocalMap
                    val buttonsMaterialized = composer.materialize(mod)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, composer, buttonsPolicy)
                    ComposerCalls.set(setLocals, composer, buttonsLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsKeyHash) {
                        ComposerCalls.rememberAndApply(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, composer, buttonsMaterialized)
                    // A 999 dp radius is larger than half of any ordinary button height, and
                    // RoundedCornerShape clamps corners to half the smaller side. Both buttons
                    // therefore get fully rounded ends.
                    val radius = 999f
                    val applyShape = RoundedCornerShape(radius.dp)
                    // The apply button calls onApply directly with no remembered wrapper, while
                    // the second button's handler below is kept across passes.
                    Material3.Surface(onApply, Foundation.weight(Foundation.RowScopeInstance), false,
                        applyShape,
                        accent,
                        0L,
                        0.0f,
                        null,
                        null,
                        ScreenHelpers.primaryButtonContent,
                        composer,
                        24576,
                        996)
                    // The second button uses the accent colour at alpha 0.1, so it keeps the apply
                    // button's hue in a much lighter fill.
                    val undoColor = accent.copy(alpha = 0.1f)
                    // This is a separate shape instance with the same 999 dp radius as the apply
                    // button.
                    val undoShape = RoundedCornerShape(radius.dp)
                    // The second handler's group opens after the apply Surface, so the apply
                    // button sits outside any replace group.
                    composer.startReplaceGroup(-1170172720)
                    val editorChanged = composer.changedInstance(stateVal)
                    var remembered = composer.rememberedValue()
                    // SettingsEditorAction is rebuilt only when composer.changedInstance(stateVal) returns true or composer.rememberedValue()
                    // returns the Composer.Empty marker. Otherwise the stored instance is reused.
                    if (editorChanged || remembered === Composer.Empty) {
                        // SettingsEditorAction receives the editor and the number 1. Only the
                        // editor instance is a key, so the constant never causes a rebuild.
                        remembered = SettingsEditorAction(stateVal, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    // The group closes before the Surface call, so only the handler lookup lives
                    // inside it.
                    composer.endReplaceGroup()
                    // The second surface passes null where the apply surface passes
                    // Foundation.weight, and draws ScreenHelpers.secondaryButtonContent.
                    Material3.Surface(onClick,
                        null,
                        false,
                        undoShape,
                        undoColor,
                        0L,
                        0.0f,
                        null,
                        null,
                        ScreenHelpers.secondaryButtonContent,
                        composer,
                        24576,
                        998)
                    // The first composer.endNode() closes the button row, and the second closes the outer
                    // column opened at the top of this branch.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Skipping leaves the header, the summary and both buttons as the previous
                    // pass built them.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
