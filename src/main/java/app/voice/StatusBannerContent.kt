@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.stats.SettingsStore
import app.dictation.DictationScreens.dot as ChecklistDisclosureRow
import app.dictation.DictationScreens.checkBadge as Composer26Staggered
import app.dictation.DictationScreens.pillButton as Instant
import app.dictation.DictationScreens.spinner as MisprintCard
import app.voice.HomeViewModel as StatusModel
import app.voice.DeleteFailed as DoneResult
import app.voice.ScreenState as HistoryResult
import app.voice.SyncDone as AccountDeleted
import app.voice.SyncOff as AccountDeleteResult
import app.voice.SyncFailed as AccountError
import app.voice.AccountUnauthorized as UnitCallbackNone
import app.voice.MultiActionLambda as HintAction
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
     * Each branch casts [state] and [onAction] to the type it expects, and casts any to Composer and
     * arg2 to Number. A kind paired with the wrong kind of value fails with ClassCastException on
     * its first pass.
     */
    override fun invoke(
        any: Any?,
        arg2: Any?,
    ): Any = kotlin.run {
        when (kind) {
            0 -> {
                val v = any as Composer
                val dirty = (arg2 as Number).toInt()
                // The body runs unless the low two bits of dirty equal 2 and v.skipping returns true;
                // in that case only v.skipToGroupEnd() runs. For example, dirty = 6 gives 6 and 3 = 2, so v.skipping
                // decides. With dirty = 3 the result is 3, so the body always runs.
                if ((dirty and 3) != 2 || !v.skipping) {
                    val start = 16f
                    val vertical = 14f
                    val end = 6f
                    val mod = Modifier
                    val padded = mod.padding(start.dp, vertical.dp, end.dp, vertical.dp)
                    val stateVal = state as SettingsStore
                    @Suppress("UNCHECKED_CAST")
                    val actionVal = onAction as () -> Unit
                    // Row: text column on the left, close button on the right
                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.Top, v, 0)
                    val rowKeyHash = v.compoundKeyHash
                    val rowLocals = v.currentCompositionLocalMap
                    val rowModifier = v.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    v.startReusableNode()
                    // When v.inserting is true, v.createNode receives the factory; otherwise v.useNode runs. Either call
                    // comes after v.startReusableNode() and before the setters below.
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                    ComposerCalls.set(setMeasurePolicy, v, rowPolicy)
                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocals, v, rowLocals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    // The key hash is passed on only when v.inserting is true or the value read by v.rememberedValue()
                    // differs from it. An unchanged hash is not written again.
                    if (v.inserting || v.rememberedValue() != rowKeyHash) {
                        ComposerCalls.rememberAndApply(rowKeyHash, v, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, v, rowModifier)
                    val columnModifier = Foundation.weight(Foundation.RowScopeInstance)
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, v, 0)
                    val columnKeyHash = v.compoundKeyHash
                    val columnLocals = v.currentCompositionLocalMap
                    val columnMaterialized = v.materialize(columnModifier)
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, v, columnPolicy)
                    ComposerCalls.set(setLocals, v, columnLocals)
                    if (v.inserting || v.rememberedValue() != columnKeyHash) {
                        ComposerCalls.rememberAndApply(columnKeyHash, v, columnKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, v, columnMaterialized)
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
                        v,
                        384,
                        1572864,
                        65530)
                    Foundation.Spacer(v, mod.height(4.dp))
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
                        v,
                        384,
                        1572864,
                        65530)
                    // This closes the text column opened by the second v.startReusableNode(). The spacer and close
                    // button that follow therefore sit in the row beside the column, not under the
                    // text.
                    v.endNode()
                    Foundation.Spacer(v, mod.width(8.dp))
                    val iconColor = Color.Transparent
                    val shape = CircleShape
                    // This v.startReplaceGroup is matched by the v.endReplaceGroup() right after the handler is picked,
                    // before the button call uses it.
                    v.startReplaceGroup(431211412)
                    // `or` does not short-circuit, so v.changedInstance and both v.changed calls run on every pass,
                    // even when the first one returns true. With `||`, the number of calls made
                    // would depend on which check changed first.
                    val changed = v.changedInstance(stateVal) or v.changed("swipe-cards") or v.changed(actionVal)
                    var remembered = v.rememberedValue()
                    // HintAction is rebuilt only when a key changed or v.rememberedValue() returns the Composer.Empty
                    // marker, which is compared by identity. Otherwise the object stored through
                    // v.updateRememberedValue on an earlier pass is reused as the click handler.
                    if (changed || remembered === Composer.Empty) {
                        remembered = HintAction(stateVal, 0, actionVal)
                        v.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    v.endReplaceGroup()
                    Material3.Surface(onClick, null, false,
                        shape,
                        iconColor,
                        0L,
                        0.0f,
                        null,
                        null,
                        SwipeHintContent.buttonContent,
                        v,
                        24576,
                        998)
                    // This closes the row. Each v.startReusableNode() in this branch is matched by one v.endNode(),
                    // in reverse order.
                    v.endNode()
                } else {
                    v.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val v = any as Composer
                val dirty = (arg2 as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with v.skipping true
                // runs only v.skipToGroupEnd().
                if ((dirty and 3) != 2 || !v.skipping) {
                    val padding = 26f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp, padding.dp)
                    val alignment = Alignment.CenterHorizontally
                    val stateVal = state as DeleteState
                    val cb = onAction as StatusModel
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, alignment, v, 48)
                    val keyHash = v.compoundKeyHash
                    val locals = v.currentCompositionLocalMap
                    val materialized = v.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, v, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, v, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (v.inserting || v.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, v, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, v, materialized)
                    // States are compared with ==, so only these exact values pick a branch. Each
                    // v.startReplaceGroup(...) opened in a branch is closed by v.endReplaceGroup() before that branch ends.
                    if (stateVal == DeleteInProgress) {
                        v.startReplaceGroup(1702955607)
                        MisprintCard(null, 32f, 0L, v, 390)
                        Foundation.Spacer(v, mod.height(16.dp))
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
                            v,
                            390,
                            1572864,
                            65530)
                        v.endReplaceGroup()
                    } else {
                        if (stateVal == DeleteDone) {
                            v.startReplaceGroup(1703236715)
                            Composer26Staggered(32f, v, 6)
                            Foundation.Spacer(v, mod.height(16.dp))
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
                                v,
                                390,
                                1572864,
                                65530)
                            Foundation.Spacer(v, mod.height(4.dp))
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
                                v,
                                390,
                                1572864,
                                65530)
                            v.endReplaceGroup()
                        } else {
                            if (stateVal == DoneResult) {
                                v.startReplaceGroup(1703709868)
                                ChecklistDisclosureRow(ApprovalColors.warning, 32f, v, 54)
                                Foundation.Spacer(v, mod.height(16.dp))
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
                                    v,
                                    390,
                                    1572864,
                                    65530)
                                Foundation.Spacer(v, mod.height(6.dp))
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
                                    v,
                                    390,
                                    1572864,
                                    65018)
                                Foundation.Spacer(v, mod.height(18.dp))
                                val fb = mod.fillMaxWidth(1.0f)
                                v.startReplaceGroup(-776297329)
                                val repaintRegion = v.changedInstance(cb)
                                val param = 0
                                var rr = v.rememberedValue()
                                val allocate = rr === Composer.Empty
                                // Only v.changedInstance(cb) is checked because param is fixed at 0 in this
                                // branch. A changed StatusModel, or the Composer.Empty marker on the
                                // first pass, is the only reason to build a new ViewModelAction.
                                if (repaintRegion || allocate) {
                                    rr = ViewModelAction(cb, param)
                                    v.updateRememberedValue(rr)
                                }
                                @Suppress("UNCHECKED_CAST")
                                val cb7 = rr as () -> Unit
                                v.endReplaceGroup()
                                Instant("All right",
                                    false,
                                    fb,
                                    cb7,
                                    v,
                                    390,
                                    2)
                                v.endReplaceGroup()
                            } else {
                                // ProfileStateDefault shows nothing inside the padded column. Any
                                // other unmatched state runs v.endReplaceGroup() first and then throws
                                // NoWhenBranchMatchedException.
                                if (stateVal != ProfileStateDefault) {
                                    v.startReplaceGroup(-776350281)
                                    v.endReplaceGroup()
                                    throw NoWhenBranchMatchedException()
                                }
                                v.startReplaceGroup(-776292794)
                                v.endReplaceGroup()
                            }
                        }
                    }
                    v.endNode()
                } else {
                    v.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val v = any as Composer
                val dirty = (arg2 as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with v.skipping true
                // runs only v.skipToGroupEnd().
                if ((dirty and 3) != 2 || !v.skipping) {
                    val padding = 26f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp, padding.dp)
                    val alignment = Alignment.CenterHorizontally
                    val stateVal = state as HistoryResult
                    val cb = onAction as StatusModel
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, alignment, v, 48)
                    val keyHash = v.compoundKeyHash
                    val locals = v.currentCompositionLocalMap
                    val materialized = v.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, v, columnPolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, v, locals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (v.inserting || v.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, v, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, v, materialized)
                    if (stateVal == SyncInProgress) {
                        v.startReplaceGroup(-244323520)
                        MisprintCard(null, 34f, 0L, v, 390)
                        Foundation.Spacer(v, mod.height(16.dp))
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
                            v,
                            390,
                            1572864,
                            65530)
                        Foundation.Spacer(v, mod.height(4.dp))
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
                            v,
                            390,
                            1572864,
                            65530)
                        v.endReplaceGroup()
                    } else {
                        // AccountDeleted is matched by type with `is`, unlike the other states
                        // compared with ==. The smart cast is what makes stateVal.count readable
                        // below.
                        if (stateVal is AccountDeleted) {
                            v.startReplaceGroup(-243876128)
                            Composer26Staggered(34f, v, 6)
                            Foundation.Spacer(v, mod.height(16.dp))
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
                                v,
                                390,
                                1572864,
                                65530)
                            Foundation.Spacer(v, mod.height(4.dp))
                            val count = stateVal.count
                            // Zero gets its own sentence. Any other count is printed as it is; for
                            // example, count 3 gives "3 lines from your other devices."
                            val countText = if (count == 0) {
                                "Nothing on your other devices yet."
                            } else {
                                "$count lines from your other devices."
                            }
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
                                v,
                                384,
                                1572864,
                                65530)
                            v.endReplaceGroup()
                        } else {
                            if (stateVal == AccountDeleteResult) {
                                v.startReplaceGroup(-243277456)
                                Composer26Staggered(34f, v, 6)
                                Foundation.Spacer(v, mod.height(16.dp))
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
                                    v,
                                    390,
                                    1572864,
                                    65530)
                                Foundation.Spacer(v, mod.height(4.dp))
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
                                    v,
                                    390,
                                    1572864,
                                    65530)
                                v.endReplaceGroup()
                            } else {
                                if (stateVal == AccountError) {
                                    v.startReplaceGroup(-242800955)
                                    ChecklistDisclosureRow(ApprovalColors.warning, 32f, v, 54)
                                    Foundation.Spacer(v, mod.height(16.dp))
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
                                        v,
                                        390,
                                        1572864,
                                        65530)
                                    Foundation.Spacer(v, mod.height(6.dp))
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
                                        v,
                                        390,
                                        1572864,
                                        65018)
                                    Foundation.Spacer(v, mod.height(18.dp))
                                    val fb = mod.fillMaxWidth(1.0f)
                                    v.startReplaceGroup(2070399805)
                                    val repaintRegion = v.changedInstance(cb)
                                    val param = 1
                                    var rr = v.rememberedValue()
                                    val allocate = rr === Composer.Empty
                                    // This follows the same rule as the delete branch, but param
                                    // is 1 here. The same StatusModel is therefore acted on with a
                                    // different number from this branch.
                                    if (repaintRegion || allocate) {
                                        rr = ViewModelAction(cb, param)
                                        v.updateRememberedValue(rr)
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    val cb7 = rr as () -> Unit
                                    v.endReplaceGroup()
                                    Instant("All right",
                                        false,
                                        fb,
                                        cb7,
                                        v,
                                        390,
                                        2)
                                    v.endReplaceGroup()
                                } else {
                                    // UnitCallbackNone renders nothing. Any other unmatched state
                                    // closes its group with v.endReplaceGroup() and then throws
                                    // NoWhenBranchMatchedException.
                                    if (stateVal != UnitCallbackNone) {
                                        v.startReplaceGroup(2070328716)
                                        v.endReplaceGroup()
                                        throw NoWhenBranchMatchedException()
                                    }
                                    v.startReplaceGroup(2070404214)
                                    v.endReplaceGroup()
                                }
                            }
                        }
                    }
                    v.endNode()
                } else {
                    v.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val v = any as Composer
                val dirty = (arg2 as Number).toInt()
                // Same skip rule as kind 0: the low two bits equal to 2 together with v.skipping true
                // runs only v.skipToGroupEnd().
                if ((dirty and 3) != 2 || !v.skipping) {
                    val padding = 18f
                    val mod = Modifier
                    val padded = mod.padding(padding.dp)
                    val stateVal = state as SettingsEditor
                    @Suppress("UNCHECKED_CAST")
                    val applyCb = onAction as () -> Unit
                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, v, 0)
                    val columnKeyHash = v.compoundKeyHash
                    val columnLocals = v.currentCompositionLocalMap
                    val columnMaterialized = v.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                    ComposerCalls.set(setMeasurePolicy, v, columnPolicy)
                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocals, v, columnLocals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (v.inserting || v.rememberedValue() != columnKeyHash) {
                        ComposerCalls.rememberAndApply(columnKeyHash, v, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, v, columnMaterialized)
                    // Header row: marker dot and label
                    val resolvedEdit = Alignment.CenterVertically
                    val headerPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, resolvedEdit, v, 48)
                    val headerKeyHash = v.compoundKeyHash
                    val headerLocals = v.currentCompositionLocalMap
                    val headerMaterialized = v.materialize(mod)
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, v, headerPolicy)
                    ComposerCalls.set(setLocals, v, headerLocals)
                    if (v.inserting || v.rememberedValue() != headerKeyHash) {
                        ComposerCalls.rememberAndApply(headerKeyHash, v, headerKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, v, headerMaterialized)
                    ChecklistDisclosureRow(ApprovalColors.noticeDot, 7f, v, 54)
                    val gap = 8f
                    Foundation.Spacer(v, mod.width(gap.dp))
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
                        v,
                        390,
                        1572864,
                        65530)
                    // This closes the header row, so the summary text below is placed in the outer
                    // column under the header.
                    v.endNode()
                    Foundation.Spacer(v, mod.height(gap.dp))
                    // Primary values are compared by reference with !==, so a pending value that
                    // is equal to the current one but a different instance still reads as changed.
                    // For example, pending label "Calm" over current "Bright", plus a changed
                    // secondary labelled "Low", gives "Calm instead of Bright · Low". When neither
                    // differs, the text is just the pending primary label.
                    val summary = buildString {
                        val pending = stateVal.pendingPrimary()
                        append(
                            if (pending !== stateVal.settings.primary()) {
                                stateVal.pendingPrimary().label + " instead of " + stateVal.settings.primary().label
                            } else {
                                stateVal.pendingPrimary().label
                            })
                        // The secondary label is appended only when the pending secondary is a
                        // different instance from the current one, after a middle-dot separator.
                        if (stateVal.pendingSecondary() !== stateVal.settings.secondary()) {
                            append(" \u00b7 " + stateVal.pendingSecondary().label)
                        }
                    }
                    val switchInvalidity = ApprovalColors.accent
                    Material3.Text(summary,
                        null,
                        switchInvalidity,
                        0L,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        2,
                        0,
                        ApprovalTextStyles.title,
                        v,
                        384,
                        1575984,
                        55290)
                    Foundation.Spacer(v, mod.height(14.dp))
                    // Button row
                    val buttonsPolicy = Foundation.rowMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Top, v, 6)
                    val buttonsKeyHash = v.compoundKeyHash
                    val buttonsLocals = v.currentCompositionLocalMap
                    val buttonsMaterialized = v.materialize(mod)
                    v.startReusableNode()
                    if (v.inserting) {
                        v.createNode(factory)
                    } else {
                        v.useNode()
                    }
                    ComposerCalls.set(setMeasurePolicy, v, buttonsPolicy)
                    ComposerCalls.set(setLocals, v, buttonsLocals)
                    if (v.inserting || v.rememberedValue() != buttonsKeyHash) {
                        ComposerCalls.rememberAndApply(buttonsKeyHash, v, buttonsKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, v, buttonsMaterialized)
                    val radius = 999f
                    val applyShape = RoundedCornerShape(radius.dp)
                    // The apply button calls applyCb directly with no remembered wrapper, while
                    // the second button's handler below is kept across passes.
                    Material3.Surface(applyCb, Foundation.weight(Foundation.RowScopeInstance), false,
                        applyShape,
                        switchInvalidity,
                        0L,
                        0.0f,
                        null,
                        null,
                        ScreenHelpers.primaryButtonContent,
                        v,
                        24576,
                        996)
                    val applyCbVal = switchInvalidity.copy(alpha = 0.1f)
                    val applyCb3 = RoundedCornerShape(radius.dp)
                    v.startReplaceGroup(-1170172720)
                    val applyKey = v.changedInstance(stateVal)
                    var applyVal = v.rememberedValue()
                    // ResetAction2 is rebuilt only when v.changedInstance(stateVal) returns true or v.rememberedValue()
                    // returns the Composer.Empty marker. Otherwise the stored instance is reused.
                    if (applyKey || applyVal === Composer.Empty) {
                        applyVal = ResetAction2(stateVal, 1)
                        v.updateRememberedValue(applyVal)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = applyVal as () -> Unit
                    v.endReplaceGroup()
                    Material3.Surface(onClick,
                        null,
                        false,
                        applyCb3,
                        applyCbVal,
                        0L,
                        0.0f,
                        null,
                        null,
                        ScreenHelpers.secondaryButtonContent,
                        v,
                        24576,
                        998)
                    // The first v.endNode() closes the button row, and the second closes the outer
                    // column opened at the top of this branch.
                    v.endNode()
                    v.endNode()
                } else {
                    v.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
