/*
 * Draws one of five Compose panels by driving the Composer directly, using target as that panel's
 * data or callback. The panels are an accessibility warning with a button, a translation-language
 * row that can open a picker, two settings switches, a padded column that hosts caller content,
 * and a full-screen dimmed layer that runs a callback when tapped. Handlers and small state
 * survive recompositions through rememberedValue and updateRememberedValue inside replace groups.
 * Layout nodes are opened with startReusableNode and closed with endNode in strict nesting. The
 * translation preferences are re-read only when the view model's revision changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.dictation.DictationUtils
import app.extras.Widgets
import app.overlay.ResultHandler
import app.overlay.SwitchAction0
import app.picker.Pickers
import app.stats.Language
import ui.Palette
import androidx.compose.runtime.Composer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable

/**
 * Content lambdas for the settings panels and the animated overlays, chosen by [index].
 */
class FolPanelContent(val index: Int, val target: Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Which branch runs depends on index, and each branch expects a different type in target: a
     * lambda for 0 and for the fallback, HomeViewModel for 1, SettingsEditor for 2 and
     * a content lambda with a receiver for 3. The wrong type throws ClassCastException. composerArg must always be the
     * Composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // No branch reads scope, and branch 3 passes Foundation.ColumnScopeInstance to its content
        // instead. Only branches 0 to 2 read changedArg, and anything there that is not a Number
        // throws ClassCastException.
        when (index) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val enableAccessibility = target as (Any?) -> Any?
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val headline = TypeScale.headline
                    Material3.Text(
                        "Fol cannot type yet",
                        null,
                        Palette.textPrimary,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        headline,
                        composer,
                        390,
                        1572864,
                        65530,
                    )
                    val modifier = Modifier
                    Foundation.Spacer(composer, modifier.height(6.dp))
                    val body = TypeScale.body
                    Material3.Text(
                        "The accessibility service is off, so nothing will land in the box below — here or in any other app.",
                        null,
                        Palette.textSecondary,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        body,
                        composer,
                        390,
                        1572864,
                        65530,
                    )
                    // A 16 dp gap separates the explanation from the button, wider than the 6 dp
                    // gap under the headline.
                    Foundation.Spacer(composer, modifier.height(16.dp))
                    // The replace group keeps the handler's remembered slot in a fixed position.
                    // changedInstance compares by identity, so the handler is rebuilt only when a
                    // different enableAccessibility instance arrives, and the button always wraps
                    // the latest callback.
                    composer.startReplaceGroup(125336432)
                    val targetChanged = composer.changedInstance(enableAccessibility)
                    var onTurnOn = composer.rememberedValue()
                    if (targetChanged || onTurnOn === Composer.Empty) {
                        onTurnOn = SwitchAction0(3, enableAccessibility)
                        composer.updateRememberedValue(onTurnOn)
                    }
                    val turnOn = onTurnOn as () -> Unit
                    composer.endReplaceGroup()
                    // The button receives the remembered SwitchAction0, not enableAccessibility
                    // itself.
                    DictationUtils.pillButton("Turn it back on", false, null, turnOn, composer, 6, 6)
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val vm = target as HomeViewModel
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // holder is a Boolean state created once for this slot and starting false. It
                    // decides whether the picker below is shown, and the row handler, the effect,
                    // the pick handler and the dismiss handler are all built from it.
                    composer.startReplaceGroup(-502866069)
                    var remembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (remembered === empty) {
                        remembered = mutableStateOf(false, structuralEqualityPolicy())
                        composer.updateRememberedValue(remembered)
                    }
                    val holder = remembered as MutableState<Any?>
                    composer.endReplaceGroup()
                    // The effect is keyed on StateHolder.flag.value. It restarts whenever that
                    // value changes. The collector itself is created once and keeps the holder it
                    // was given first.
                    val effectKey = StateHolder.flag.value
                    composer.startReplaceGroup(-502860827)
                    var effect = composer.rememberedValue()
                    if (effect === empty) {
                        effect = ResetFlagAction(holder, null)
                        composer.updateRememberedValue(effect)
                    }
                    val callback = effect as (Any?, Any?) -> Any?
                    composer.endReplaceGroup()
                    ComposerCalls.LaunchedEffect(callback, composer, effectKey)
                    // getRevision is read here and again below. Each read keys its own remembered
                    // value, so the cached language and the saved flag are both refreshed when the
                    // revision changes.
                    val langVersion = vm.getRevision()
                    val settings = vm.prefs
                    composer.startReplaceGroup(-502855223)
                    // The saved language is read from prefs again only when getRevision
                    // changes. Between changes the cached Language is reused, even if
                    // prefs were written directly.
                    val langVersionChanged = composer.changed(langVersion)
                    var rememberedLang = composer.rememberedValue()
                    if (langVersionChanged || rememberedLang === empty) {
                        // When translateTarget is missing, getString returns its null default and
                        // Language.fromCode receives null. The label and the picker selection use
                        // lang only when targetSaved is true.
                        val code = settings.prefs.getString("translateTarget", null)
                        rememberedLang = Language.fromCode(code)
                        composer.updateRememberedValue(rememberedLang)
                    }
                    val lang = rememberedLang as Language
                    composer.endReplaceGroup()
                    val savedVersion = vm.getRevision()
                    composer.startReplaceGroup(-502845041)
                    val savedVersionChanged = composer.changed(savedVersion)
                    var rememberedSet = composer.rememberedValue()
                    if (savedVersionChanged || rememberedSet === empty) {
                        // contains separates a saved choice from no choice. This flag picks
                        // between the language label and the "Choose…" prompt, and between
                        // lang.code and an empty selection.
                        rememberedSet = settings.prefs.contains("translateTarget")
                        composer.updateRememberedValue(rememberedSet)
                    }
                    val targetSaved = rememberedSet as Boolean
                    composer.endReplaceGroup()
                    val modifier = Modifier
                    val fillWidth = modifier.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-502840738)
                    var rememberedOpen = composer.rememberedValue()
                    if (rememberedOpen === empty) {
                        // The open handler is built once from holder and index 19 and is never
                        // rebuilt, because holder is itself remembered and never replaced.
                        rememberedOpen = ClickOpenHandler(holder, 19)
                        composer.updateRememberedValue(rememberedOpen)
                    }
                    val openPicker = rememberedOpen as () -> Any?
                    composer.endReplaceGroup()
                    // clickable gets a new lambda on every pass, but that lambda only forwards to
                    // the remembered handler.
                    val rowModifier = fillWidth.clickable { openPicker() }
                    val rowAlignment = Alignment.CenterVertically
                    // The row is built by hand. Its measure policy, composition locals, key hash
                    // and modifier are set on the node before any child is emitted, and the nested
                    // column below repeats the same steps.
                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNodes.Constructor
                    // Each startReusableNode must be matched by exactly one endNode. A new node is
                    // created while inserting, and the existing node is reused on later passes.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                    ComposerCalls.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocalMap = ComposeUiNodes.SetResolvedCompositionLocals
                    ComposerCalls.set(setLocalMap, composer, rowLocals)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    // The key hash is written only when the node is new or the stored hash
                    // differs, so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerCalls.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodes.SetModifier
                    ComposerCalls.set(setModifier, composer, rowMaterialized)
                    val columnModifier = Foundation.weight(Foundation.RowScopeInstance)
                    val columnPolicy =
                        Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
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
                    ComposerCalls.set(setLocalMap, composer, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposerCalls.rememberAndApply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposerCalls.set(setModifier, composer, columnMaterialized)
                    val title = TypeScale.title
                    Material3.Text(
                        "Translate into",
                        null,
                        Palette.textPrimary,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        title,
                        composer,
                        390,
                        1572864,
                        65530,
                    )
                    Foundation.Spacer(composer, modifier.height(2.dp))
                    val body = TypeScale.body
                    Material3.Text(
                        "Tap the bubble, then Translate. Hold Translate there to change the language.",
                        null,
                        Palette.textMuted,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        body,
                        composer,
                        390,
                        1572864,
                        65530,
                    )
                    // This endNode closes the title column. The spacer and the language label that
                    // follow become children of the row, which the next endNode closes.
                    composer.endNode()
                    Foundation.Spacer(composer, modifier.width(10.dp))
                    // Example: if translateTarget was never written, targetSaved is false and the
                    // row shows "Choose…". Once a code is saved and the revision bumps, the row
                    // shows that language's label.
                    val label = if (targetSaved) lang.label() else "Choose…"
                    val emphasis = TypeScale.emphasis
                    Material3.Text(
                        label, null, Palette.textAccent, 0L, 0L, null,
                        0L, 0, false, 1, 0, emphasis, composer, 384,
                        1575936, 57338,
                    )
                    composer.endNode()
                    // The options list is rebuilt from every Language entry on each
                    // recomposition while the picker is open.
                    if (holder.value as Boolean) {
                        val options = Language.entries.map { code ->
                            Pair(code.code, code.label())
                        }
                        // The picker receives an empty string when nothing is saved, not the code
                        // held in lang.
                        val selected = if (targetSaved) lang.code else ""
                        composer.startReplaceGroup(-502810817)
                        // These groups are composed only while the picker is open, so their
                        // remembered handlers are dropped when it closes and created again on the
                        // next opening. The pick handler is also rebuilt when a different vm
                        // arrives.
                        val vmChanged = composer.changed(vm)
                        var rememberedPick = composer.rememberedValue()
                        if (vmChanged || rememberedPick === empty) {
                            rememberedPick = ResultHandler(vm, 3, holder)
                            composer.updateRememberedValue(rememberedPick)
                        }
                        val onPick = rememberedPick as (Any?) -> Any?
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-502804193)
                        var rememberedDismiss = composer.rememberedValue()
                        if (rememberedDismiss === empty) {
                            rememberedDismiss = ClickOpenHandler(holder, 20)
                            composer.updateRememberedValue(rememberedDismiss)
                        }
                        val onDismiss = rememberedDismiss as () -> Any?
                        composer.endReplaceGroup()
                        Pickers.ApplyPicker(options, selected, onPick, onDismiss, composer, 24582)
                    }
                }
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val editor = target as SettingsEditor
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The cast throws if spokenCommands holds anything but a Boolean, including
                    // null. maskSwearing below has the same rule.
                    val spokenCommandsOn = editor.spokenCommands.value as Boolean
                    composer.startReplaceGroup(-502791514)
                    // Each switch's handler is rebuilt only when editor changes. The two handlers
                    // differ only by the index given to SettingsUpdater.
                    val commandsEditorChanged = composer.changed(editor)
                    var rememberedCommands = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (commandsEditorChanged || rememberedCommands === empty) {
                        rememberedCommands = SettingsUpdater(editor, 1)
                        composer.updateRememberedValue(rememberedCommands)
                    }
                    val onSpokenCommands = rememberedCommands as (Any?) -> Any?
                    composer.endReplaceGroup()
                    // The row gets only the current value and its handler. The switch shows
                    // whatever the editor holds on the next pass, not a state of its own.
                    Widgets.SettingsSwitchRow(
                        "Spoken commands", spokenCommandsOn, "“new line”, “new paragraph”, “comma”",
                        onSpokenCommands, composer, 390, 0,
                    )
                    // A 6 dp spacer separates the two switch rows.
                    Foundation.Spacer(composer, Modifier.height(6.dp))
                    val maskSwearingOn = editor.maskSwearing.value as Boolean
                    composer.startReplaceGroup(-502785980)
                    val swearingEditorChanged = composer.changed(editor)
                    var rememberedSwearing = composer.rememberedValue()
                    if (swearingEditorChanged || rememberedSwearing === empty) {
                        rememberedSwearing = SettingsUpdater(editor, 2)
                        composer.updateRememberedValue(rememberedSwearing)
                    }
                    val onMaskSwearing = rememberedSwearing as (Any?) -> Any?
                    composer.endReplaceGroup()
                    Widgets.SettingsSwitchRow(
                        "Star out swearing", maskSwearingOn,
                        "“f**k” instead of the whole word", onMaskSwearing,
                        composer, 390, 0,
                    )
                }
            }
            3 -> {
                val composer = composerArg as Composer
                // Example: padding 18 gives 18 dp on the left, right and bottom, and none on top.
                val padding = 18f
                val modifier = Modifier
                    .padding(horizontal = padding.dp)
                    .padding(bottom = padding.dp)
                // The cast to a three-argument lambda throws if target has another type. content
                // is later called with a fixed 6 as its changed argument.
                val content = target as (Any?, Composer, Int) -> Any?
                val measurePolicy =
                    Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val compositionLocalMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNodes.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, measurePolicy)
                ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, compositionLocalMap)
                val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                }
                ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                // The content lambda runs inside the column node, so its children are laid out by
                // the column policy before endNode() closes the node.
                content.invoke(Foundation.ColumnScopeInstance, composer, 6)
                composer.endNode()
            }
            else -> {
                val composer = composerArg as Composer
                // The scrim colour at 0.32 alpha fills the whole area, so content beneath stays
                // visible but dimmed.
                val modifier = Modifier.fillMaxSize().background(
                    Palette.scrim.copy(alpha = 0.32f),
                    RectangleShape,
                )
                // The interaction source is remembered once, so the same instance reaches
                // clickable on every pass. null is passed as the indication, so no press effect is
                // drawn.
                composer.startReplaceGroup(411094028)
                var rememberedSource = composer.rememberedValue()
                if (rememberedSource === Composer.Empty) {
                    rememberedSource = MutableInteractionSource()
                    composer.updateRememberedValue(rememberedSource)
                }
                val interactionSource = rememberedSource as MutableInteractionSource
                composer.endReplaceGroup()
                // target is cast inside the click lambda, so a wrong type throws only when the
                // layer is tapped, not during composition.
                Foundation.Box(
                    modifier.clickable(interactionSource, null) {
                        (target as () -> Any?)()
                    },
                    composer, 0,
                )
            }
        }
        // Every branch returns Unit, because the output goes through the Composer and not through
        // the return value.
        return Unit
    }
}
