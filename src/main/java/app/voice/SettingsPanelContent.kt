/*
 * Draws one of nine settings-panel bodies into a Compose Composer, chosen by caseIndex through
 * nested inequality tests. Any index the tests do not match falls through to the first branch.
 * invoke takes the composer as p2 and the changed flags as p3, then casts data and action to
 * whatever that panel needs: a Context, a SettingsEditor, a MutableState, a list, a string or a
 * callback. A wrong type therefore fails with a ClassCastException when the panel draws. Each
 * branch first offers to skip, then opens rows and columns by hand and caches its click callbacks
 * in remembered slots inside replace groups.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import android.content.Context
import app.dictation.DictationUtils
import app.extras.SelectionList
import app.extras.SettingsSwitchRow
import app.overlay.ResultHandler
import app.stats.SettingItem
import app.stats.VoiceChoice
import app.dictation.DictationScreens
import devices.AudioDevices
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.foundation.clickable

/** Bodies of the settings panels; [caseIndex] selects which panel is drawn. */
class SettingsPanelContent(
    @JvmField val data: kotlin.Any?,
    @JvmField val caseIndex: Int,
    @JvmField val action: kotlin.Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Each value of caseIndex selects a panel. 1 draws account deletion and 0 the "ASKING NOW"
     * card. 2 draws the card list, 3 the style choice, 4 the four switches, 5 the voice choice, 6
     * the update notice and 7 the dictionary row. Any other value, such as 8 or -1, draws the
     * close and delete-voice buttons. A branch runs only after every test above it fails, so its
     * code sits right after the closing brace of its own test. The result is always Unit.
     */
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?, p3: kotlin.Any?): kotlin.Any {
        if (caseIndex != 1) {
            if (caseIndex != 0) {
                if (caseIndex != 2) {
                    if (caseIndex != 3) {
                        if (caseIndex != 4) {
                            if (caseIndex != 5) {
                                if (caseIndex != 6) {
                                    if (caseIndex != 7) {
                                        // This branch is for indices outside 0 to 7. data must be
                                        // a Context and action a no-argument callback.
                                        val composer = (p2 as Composer)
                                        val changed = (p3 as Number).toInt()
                                        val context = data as Context
                                        val onDone = action as () -> Any?
                                        // The skip test masks `changed` with 0x11. For example,
                                        // 0x12 and 0x11 gives 0x10, which skips if composer.skipping
                                        // also holds, while 0x11 gives 0x11 and always draws.
                                        // Every branch repeats this test before drawing.
                                        if ((changed and 0x11) == 0x10 && composer.skipping) {
                                            composer.skipToGroupEnd()
                                            return kotlin.Unit
                                        }
                                        // The close callback is remembered inside its own replace
                                        // group so its slot is read at the same position on every
                                        // pass. It is rebuilt from onDone when
                                        // composer.changed(onDone) sees a different value, or on
                                        // first composition while the slot still holds
                                        // Composer.Empty.
                                        composer.startReplaceGroup(761827734)
                                        val closeChanged = composer.changed(onDone)
                                        var rememberedClose = composer.rememberedValue()
                                        val empty = Composer.Empty
                                        if (closeChanged || rememberedClose === empty) {
                                            rememberedClose = CloseAction(onDone, 3)
                                            composer.updateRememberedValue(rememberedClose)
                                        }
                                        val onClose = rememberedClose as () -> Any?
                                        composer.endReplaceGroup()
                                        // FlatButton receives the remembered wrapper rather than
                                        // onDone itself. The same instance is passed on each
                                        // recomposition until onDone changes.
                                        DictationScreens.FlatButton("Close", null, false, onClose, composer, 54, 4)
                                        // Whatever deleteIcon holds is cast to ImageVector here,
                                        // so any other type throws as this panel draws.
                                        val icon = ApprovalResources.deleteIcon.value as ImageVector
                                        val linkColor = ApprovalColors.accent
                                        composer.startReplaceGroup(761831450)
                                        // The two checks are joined with a non-short-circuit or,
                                        // so both changedInstance and changed always run. Each
                                        // call reads and records its own slot, and skipping the
                                        // second would leave the slot sequence out of step on the
                                        // next pass. The wrapper is rebuilt when either the
                                        // context or onDone differs.
                                        val deleteChanged = (composer.changedInstance(context) or composer.changed(onDone))
                                        var rememberedDelete = composer.rememberedValue()
                                        if (deleteChanged || rememberedDelete === empty) {
                                            rememberedDelete = VoiceSampleSettingAction(context, onDone, 0)
                                            composer.updateRememberedValue(rememberedDelete)
                                        }
                                        val onClick = rememberedDelete as () -> Any?
                                        composer.endReplaceGroup()
                                        DictationScreens.LinkButton("Delete my voice", icon, linkColor, onClick, composer, 390, 0)
                                        return kotlin.Unit
                                    }
                                    // Dictionary row: data is a MutableState and action the word
                                    // count as an Int or null.
                                    val composer = (p2 as Composer)
                                    val changed = (p3 as Number).toInt()
                                    if ((changed and 0x11) == 0x10 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return kotlin.Unit
                                    }
                                    val fullWidth = Modifier.fillMaxWidth(1f)
                                    composer.startReplaceGroup(-1344847265)
                                    // The state cast is unchecked for its type argument. Only the
                                    // MutableState type itself is verified at run time.
                                    val dictionaryState = data as MutableState<Any?>
                                    var rememberedClick = composer.rememberedValue()
                                    // This callback is built only when the slot is still
                                    // `Composer.Empty`. It is not keyed on dictionaryState, so it keeps
                                    // the first state it was built with.
                                    if (rememberedClick === Composer.Empty) {
                                        rememberedClick = StateSetterAction(dictionaryState, 5)
                                        composer.updateRememberedValue(rememberedClick)
                                    }
                                    val onClick = rememberedClick as () -> Any?
                                    composer.endReplaceGroup()
                                    // clickable is given a fresh lambda on each pass, but the
                                    // remembered onClick inside it stays the same instance.
                                    val modifier = fullWidth.clickable { onClick() }
                                    val verticalAlignment = Alignment.CenterVertically
                                    // The nullable cast lets null through, which shows the loading
                                    // text. A value of any other type throws.
                                    val tally = action as kotlin.Int?
                                    val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                                    // Row node
                                    val currentCompositeKeyHash = composer.compoundKeyHash
                                    // The key hash, the composition locals and the materialized
                                    // modifier are all taken before startReusableNode, then
                                    // written onto the node once it is opened or reused.
                                    val locals = composer.currentCompositionLocalMap
                                    val materialize = composer.materialize(modifier)
                                    val constructor = ComposeUiNodes.Constructor
                                    composer.startReusableNode()
                                    // When composer.inserting is set, a new node is created with
                                    // `constructor`. Otherwise the existing one is reused. The
                                    // same pattern opens every row and column below.
                                    if (composer.inserting) {
                                        composer.createNode(constructor)
                                    } else {
                                        composer.useNode()
                                    }
                                    // The setters below write the measure policy, the resolved
                                    // locals, the key hash and the modifier onto the node that
                                    // startReusableNode just opened.
                                    val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                                    ComposerCalls.set(setMeasurePolicy, composer, rowPolicy)
                                    val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                                    ComposerCalls.set(setLocals, composer, locals)
                                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                                    // The key hash is written only when composer.inserting is set or the
                                    // stored value differs, so an unchanged hash is not rewritten.
                                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                                        ComposerCalls.rememberAndApply(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
                                    }
                                    val setModifier = ComposeUiNodes.SetModifier
                                    ComposerCalls.set(setModifier, composer, materialize)
                                    // weight in the row scope gives the text column all width the
                                    // "›" does not use, so the arrow stays at the right edge
                                    // however long the texts are.
                                    val columnModifier = Foundation.weight(Foundation.RowScopeInstance)
                                    val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                                    // Column node inside the row
                                    val currentCompositeKeyHash2 = composer.compoundKeyHash
                                    val locals2 = composer.currentCompositionLocalMap
                                    val materialize2 = composer.materialize(columnModifier)
                                    composer.startReusableNode()
                                    if (composer.inserting) {
                                        composer.createNode(constructor)
                                    } else {
                                        composer.useNode()
                                    }
                                    ComposerCalls.set(setMeasurePolicy, composer, columnPolicy)
                                    ComposerCalls.set(setLocals, composer, locals2)
                                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                                        ComposerCalls.rememberAndApply(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setKeyHash)
                                    }
                                    ComposerCalls.set(setModifier, composer, materialize2)
                                    val rowTitleStyle = ApprovalTextStyles.rowTitle
                                    Material3.Text("Names Fol spells your way", null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, rowTitleStyle, composer, 390, 1572864, 65530)
                                    // The caption is chosen from the count. null gives "Loading…",
                                    // 0 gives "None yet — add one" and 1 gives "1 word". Any other
                                    // value is written into the string, so 5 becomes "5 words" and
                                    // -2 becomes "-2 words".
                                    val countText = if (tally == null) "Loading…" else if (tally == 0) "None yet — add one" else if (tally == 1) "1 word" else "$tally words"
                                    val captionStyle = ApprovalTextStyles.caption
                                    val mutedColor = ApprovalColors.textMuted
                                    Material3.Text(countText, null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 384, 1572864, 65530)
                                    // This composer.endNode() pairs with the column's composer.startReusableNode().
                                    // The next one pairs with the row's, so the "›" lands in the
                                    // row to the right of the text column.
                                    composer.endNode()
                                    Material3.Text("›", null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.title, composer, 390, 1572864, 65530)
                                    composer.endNode()
                                    return kotlin.Unit
                                }
                                // Update notice: data is the dismiss callback and action the
                                // update callback.
                                val composer = (p2 as Composer)
                                val changed = (p3 as Number).toInt()
                                if ((changed and 0x11) == 0x10 && composer.skipping) {
                                    composer.skipToGroupEnd()
                                    return kotlin.Unit
                                }
                                // With top alignment, the dismiss button lines up with the top of
                                // the heading instead of centring against the whole text column.
                                val verticalAlignment = Alignment.Top
                                val onDismiss = data as () -> Any?
                                val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                                // Row node
                                val currentCompositeKeyHash = composer.compoundKeyHash
                                val locals = composer.currentCompositionLocalMap
                                // modifier is the bare Modifier companion, so each height or width
                                // call below builds a new modifier from empty rather than stacking
                                // on an earlier one.
                                val modifier = Modifier
                                val materialize = composer.materialize(modifier)
                                val constructor = ComposeUiNodes.Constructor
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(constructor)
                                } else {
                                    composer.useNode()
                                }
                                val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                                ComposerCalls.set(setMeasurePolicy, composer, rowPolicy)
                                val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                                ComposerCalls.set(setLocals, composer, locals)
                                val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                                    ComposerCalls.rememberAndApply(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
                                }
                                val setModifier = ComposeUiNodes.SetModifier
                                ComposerCalls.set(setModifier, composer, materialize)
                                val columnModifier = Foundation.weight(Foundation.RowScopeInstance)
                                val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                                // Column node inside the row
                                val currentCompositeKeyHash2 = composer.compoundKeyHash
                                val locals2 = composer.currentCompositionLocalMap
                                val materialize2 = composer.materialize(columnModifier)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(constructor)
                                } else {
                                    composer.useNode()
                                }
                                ComposerCalls.set(setMeasurePolicy, composer, columnPolicy)
                                ComposerCalls.set(setLocals, composer, locals2)
                                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                                    ComposerCalls.rememberAndApply(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setKeyHash)
                                }
                                ComposerCalls.set(setModifier, composer, materialize2)
                                val text = "A new Fol is ready"
                                val style = ApprovalTextStyles.heading
                                Material3.Text(text, null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 390, 1572864, 65530)
                                Foundation.Spacer(composer, modifier.height(4.dp))
                                val body = "Updating takes a few seconds and keeps everything where it is — your lines, your words and your settings."
                                val bodyStyle = ApprovalTextStyles.body
                                Material3.Text(body, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
                                // This endNode closes the text column. The spacer and dismiss
                                // surface that follow are siblings of the column inside the row.
                                composer.endNode()
                                Foundation.Spacer(composer, modifier.width(8.dp))
                                val buttonColor = Color.Transparent
                                // onDismiss goes straight to Surface without a remember step, so
                                // the surface sees whatever callback data holds on each pass.
                                Material3.Surface(onDismiss, null, false, CircleShape, buttonColor, 0L, 0f, null, null, UpdateNoticePieces.dismissIcon, composer, 24576, 998)
                                // This endNode closes the row. The 16dp spacer and the button
                                // below are placed in the caller's layout, under the row.
                                composer.endNode()
                                Foundation.Spacer(composer, modifier.height(16.dp))
                                // action is cast only at this call, so a value that is not a
                                // no-argument function throws only once this branch draws its
                                // button.
                                DictationUtils.pillButton("Update in Play Store", false, null, action as () -> Any?, composer, 6, 6)
                                return kotlin.Unit
                            }
                            // Voice choice: data is the current voice key and action the
                            // MutableState that the selection handler is built with.
                            val composer = (p2 as Composer)
                            val changed = (p3 as Number).toInt()
                            // The cast runs before the skip test, so a non-string data throws even
                            // on a pass that would otherwise be skipped. The same ordering holds
                            // in the switch, style and "ASKING NOW" branches.
                            val voice = data as kotlin.String
                            if ((changed and 0x11) == 0x10 && composer.skipping) {
                                composer.skipToGroupEnd()
                                return kotlin.Unit
                            }
                            // The first value of each pair is the key compared with voice, and the
                            // second is the label shown.
                            val options = listOf(Pair("fol", "Fol's voice"), Pair("phone", "This phone"))
                            composer.startReplaceGroup(1466943017)
                            // The handler is keyed only on the voice string, so it is rebuilt when
                            // the selection changes. voiceState is not compared, so a different
                            // state object passed as action keeps the handler built with the old
                            // one until voice also changes.
                            val voiceChanged = composer.changed(voice)
                            val voiceState = action as MutableState<Any?>
                            var rememberedValue = composer.rememberedValue()
                            if (voiceChanged || rememberedValue === Composer.Empty) {
                                rememberedValue = ResultHandler(voice, 4, voiceState)
                                composer.updateRememberedValue(rememberedValue)
                            }
                            val onSelect = rememberedValue as (Any?) -> Any?
                            composer.endReplaceGroup()
                            SelectionList(options, voice, onSelect, composer, 6)
                            Foundation.Spacer(composer, Modifier.height(10.dp))
                            // Only the exact key "fol" gets the first caption. "phone", an empty
                            // string or any unknown key all get the second.
                            val text = if (voice == "fol") "A real voice, from Fol. It uses words from your weekly allowance, the same as dictating does." else "Android's own speech. Free, instant and offline — and it sounds like it."
                            val captionStyle = ApprovalTextStyles.caption
                            Material3.Text(text, null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 384, 1572864, 65530)
                            return kotlin.Unit
                        }
                        // Switch list: action is a two-argument setter and data the SettingsEditor
                        // whose four values drive the switches.
                        val composer = (p2 as Composer)
                        val changed = (p3 as Number).toInt()
                        val setter = action as (Any?, Any?) -> Any?
                        val settingsEditor = data as SettingsEditor
                        if ((changed and 0x11) == 0x10 && composer.skipping) {
                            composer.skipToGroupEnd()
                            return kotlin.Unit
                        }
                        // Each .value read happens during composition, so a later change to that
                        // state reaches this panel on the next recomposition.
                        val digits = settingsEditor.digits.value
                        composer.startReplaceGroup(-502918923)
                        val digitsChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedDigits = composer.rememberedValue()
                        val empty = Composer.Empty
                        if (digitsChanged || rememberedDigits === empty) {
                            // The integers 0 to 3 given to BooleanSetter follow the rows in order:
                            // digits, lists, spoken emoji and sentence lines. Each row remembers
                            // its own instance in its own group.
                            rememberedDigits = BooleanSetter(setter, settingsEditor, 0)
                            composer.updateRememberedValue(rememberedDigits)
                        }
                        val onDigits = rememberedDigits as (Any?) -> Any?
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Numbers as digits", digits, "“twenty two” becomes 22", onDigits, composer, 390, 0)
                        // The same 6dp gap goes between consecutive switches: three spacers for
                        // four rows, and none after the last.
                        val gap = 6f
                        val modifier = Modifier
                        Foundation.Spacer(composer, modifier.height(gap.dp))
                        val lists = settingsEditor.lists.value
                        composer.startReplaceGroup(-502911308)
                        val listsChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedLists = composer.rememberedValue()
                        if (listsChanged || rememberedLists === empty) {
                            rememberedLists = BooleanSetter(setter, settingsEditor, 1)
                            composer.updateRememberedValue(rememberedLists)
                        }
                        val onLists = rememberedLists as (Any?) -> Any?
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Make lists when I number things", lists, "“first… second…” becomes 1. 2. 3.", onLists, composer, 390, 0)
                        Foundation.Spacer(composer, modifier.height(gap.dp))
                        val spokenEmoji = settingsEditor.spokenEmoji.value
                        composer.startReplaceGroup(-502904364)
                        val emojiChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedEmoji = composer.rememberedValue()
                        if (emojiChanged || rememberedEmoji === empty) {
                            rememberedEmoji = BooleanSetter(setter, settingsEditor, 2)
                            composer.updateRememberedValue(rememberedEmoji)
                        }
                        val onEmoji = rememberedEmoji as (Any?) -> Any?
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Say an emoji, get one", spokenEmoji, "“fire emoji” becomes 🔥", onEmoji, composer, 390, 0)
                        Foundation.Spacer(composer, modifier.height(gap.dp))
                        val sentenceLines = settingsEditor.sentenceLines.value
                        composer.startReplaceGroup(-502896644)
                        val linesChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedLines = composer.rememberedValue()
                        if (linesChanged || rememberedLines === empty) {
                            rememberedLines = BooleanSetter(setter, settingsEditor, 3)
                            composer.updateRememberedValue(rememberedLines)
                        }
                        val onLines = rememberedLines as (Any?) -> Any?
                        composer.endReplaceGroup()
                        SettingsSwitchRow("One sentence per line", sentenceLines, "For notes and outlines. Lists and paragraphs are untouched.", onLines, composer, 390, 0)
                        return kotlin.Unit
                    }
                    // Style choice: data is the SettingsEditor and action the MutableState handed
                    // to the selection handler.
                    val composer = (p2 as Composer)
                    val changed = (p3 as Number).toInt()
                    val settingsEditor = data as SettingsEditor
                    if ((changed and 0x11) == 0x10 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return kotlin.Unit
                    }
                    // The list order sets the display order, Clean above Verbatim. options is
                    // sized to match and filled with key and label pairs.
                    val styles = listOf(VoiceChoice.Clean, VoiceChoice.Verbatim)
                    val options = ArrayList<Pair<String, String>>(styles.size)
                    for (voiceChoice in styles) {
                        val key = voiceChoice.key
                        val label = voiceChoice.label
                        options.add(Pair(key, label))
                    }
                    // selected is the key of the editor's current choice, and SelectionList marks
                    // the option whose key equals it.
                    val selected = settingsEditor.voice().key
                    composer.startReplaceGroup(-502966989)
                    // The handler is rebuilt only when the editor instance changes. styleState is
                    // passed in but not compared, so a new state object alone keeps the old
                    // handler.
                    val editorChanged = composer.changedInstance(settingsEditor)
                    val styleState = action as MutableState<Any?>
                    var rememberedValue = composer.rememberedValue()
                    if (editorChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = ResultHandler(settingsEditor, 2, styleState)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onSelect = rememberedValue as (Any?) -> Any?
                    composer.endReplaceGroup()
                    SelectionList(options, selected, onSelect, composer, 0)
                    val modifier = Modifier
                    Foundation.Spacer(composer, modifier.height(14.dp))
                    // Example of what is said versus what gets typed
                    val spoken = AnnotatedString.Builder()
                    val mutedColor = ApprovalColors.textMuted
                    val spokenLabel = spoken.pushStyle(SpanStyle(color = mutedColor))
                    // The finally clause pairs each pushStyle(...) with a pop(...) on the value it returned,
                    // even if appending throws. Every styled span below follows the same pattern.
                    try {
                        spoken.append("You say   ")
                    } finally {
                        spoken.pop(spokenLabel)
                    }
                    val spokenQuote = spoken.pushStyle(SpanStyle(color = ApprovalColors.textSecondary, fontStyle = FontStyle.Italic))
                    try {
                        spoken.append("“um so i think we should maybe move the retro to thursday yeah”")
                    } finally {
                        spoken.pop(spokenQuote)
                    }
                    // toAnnotatedString fixes the text and spans built so far. The builder is not
                    // used after this point.
                    val text = spoken.toAnnotatedString()
                    val bodyStyle = ApprovalTextStyles.body
                    Material3.Text(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, bodyStyle, composer, 0, 12582912, 131070)
                    Foundation.Spacer(composer, modifier.height(6.dp))
                    val typed = AnnotatedString.Builder()
                    val typedLabel = typed.pushStyle(SpanStyle(color = mutedColor))
                    try {
                        typed.append("Fol types   ")
                    } finally {
                        typed.pop(typedLabel)
                    }
                    val typedText = typed.pushStyle(SpanStyle(color = ApprovalColors.textPrimary))
                    try {
                        // voice() is called again rather than reusing the selected key, so the
                        // sample always follows the editor's current value.
                        val style = settingsEditor.voice()
                        typed.append(if (style == VoiceChoice.Verbatim) "Um, so I think we should maybe move the retro to Thursday, yeah?" else "I think we should move the retro to Thursday.")
                    } finally {
                        typed.pop(typedText)
                    }
                    Material3.Text(typed.toAnnotatedString(), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, bodyStyle, composer, 0, 12582912, 131070)
                    return kotlin.Unit
                }
                // Card list: data is a list of pairs and action the selection callback that takes
                // an item.
                val composer = (p2 as Composer)
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return kotlin.Unit
                }
                val items = data as List<*>
                val onSelect = action as (Any?) -> Any?
                var index = 0
                // An empty list draws nothing and returns straight away. There is no empty-state
                // text.
                for (value in items) {
                    val nextIndex = index + 1
                    var onClick: (() -> Any?)? = null
                    // Each element must be a Pair whose first value is a SettingItem and whose
                    // second is a Boolean. Anything else throws partway through the loop, after
                    // earlier cards have drawn.
                    val entry = value as Pair<*, *>
                    val settingsItem = entry.first as SettingItem
                    val completed = entry.second as Boolean
                    // The optional spacer sits inside a fixed-key group, so the first card and
                    // later ones keep the same group layout. Three items get two 8dp spacers,
                    // before the second and third cards.
                    composer.startReplaceGroup(-1099413112)
                    if (index > 0) {
                        Foundation.Spacer(composer, Modifier.height(8.dp))
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1099410970)
                    // Completed items are not clickable
                    if (!completed) {
                        composer.startReplaceGroup(-1598126481)
                        // Both inputs are checked with a non-short-circuit or, as in the delete
                        // link above, so both slots are read. The select wrapper is rebuilt when
                        // either the callback or the item changes.
                        val inputsChanged = composer.changed(onSelect) or composer.changed(settingsItem)
                        var rememberedValue = composer.rememberedValue()
                        if (inputsChanged || rememberedValue === Composer.Empty) {
                            rememberedValue = SelectAction(1, onSelect, settingsItem)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // onClick stays null for completed items, and actionCard receives that
                        // null.
                        onClick = rememberedValue as () -> Any?
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // actionCard gets the possibly null onClick and a remembered composable body
                    // that wraps SettingsContent, built from the item and its completed flag. The
                    // loop uses no per-item keys, so groups are matched by position: reordering
                    // the list rebinds remembered callbacks to whichever item now sits at that
                    // index.
                    DictationUtils.actionCard(onClick, ComposerCalls.rememberComposableLambda(1316433738, true, SettingsContent(2, settingsItem, completed), composer), composer, 48)
                    index = nextIndex
                }
                return kotlin.Unit
            }
            // "ASKING NOW" card: data is the SettingItem shown and action the callback for its
            // button.
            val composer = (p2 as Composer)
            val changed = (p3 as Number).toInt()
            val settingsItem = data as SettingItem
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
                return kotlin.Unit
            }
            // The row holds only the dot, an 8dp spacer and the overline label. Everything after
            // its endNode stacks below it in the caller's layout.
            val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            // Row node
            val currentCompositeKeyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val modifier = Modifier
            val materialize = composer.materialize(modifier)
            val constructor = ComposeUiNodes.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
            val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                ComposerCalls.rememberAndApply(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialize)
            DictationUtils.colorDot(ApprovalColors.indicator, 7, composer, 54)
            Foundation.Spacer(composer, modifier.width(8.dp))
            Material3.Text("ASKING NOW", null, ApprovalColors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.overline, composer, 390, 1572864, 65530)
            composer.endNode()
            Foundation.Spacer(composer, modifier.height(10.dp))
            Material3.Text(settingsItem.title, null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.title, composer, 384, 1572864, 65530)
            Foundation.Spacer(composer, modifier.height(4.dp))
            Material3.Text(settingsItem.summary, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.body, composer, 384, 1572864, 65530)
            Foundation.Spacer(composer, modifier.height(16.dp))
            // action is cast to a no-argument function at this call, so a wrong type throws only
            // when the button is composed.
            DictationUtils.pillButton("Take me there", false, null, action as () -> Any?, composer, 6, 6)
            Foundation.Spacer(composer, modifier.height(10.dp))
            Material3.Text("Fol will notice when you come back.", null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
            return kotlin.Unit
        }
        // Account deletion: data is a DeletionState whose inProgress flag picks between a spinner
        // and the delete button, and action is the MutableState behind the confirm callback.
        val composer = (p2 as Composer)
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return kotlin.Unit
        }
        val bodyStyle = ApprovalTextStyles.body
        val secondaryColor = ApprovalColors.textSecondary
        Material3.Text("Removes your account and everything Fol's server holds for it: your email, word counts, synced history and dictionary. A Pro subscription is cancelled.", null, secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
        val modifier = Modifier
        Foundation.Spacer(composer, modifier.height(14.dp))
        // While the deletion runs, a spinner replaces the button
        if ((data as DeletionState).inProgress.value as Boolean) {
            // The spinner and button branches use different replace-group keys. Flipping
            // inProgress therefore swaps one branch's content for the other instead of reusing its
            // slots.
            composer.startReplaceGroup(-1482534979)
            val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialize = composer.materialize(modifier)
            val constructor = ComposeUiNodes.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
            val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                ComposerCalls.rememberAndApply(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialize)
            AudioDevices.Spinner(null, 18, 0L, composer, 390)
            Foundation.Spacer(composer, modifier.width(10.dp))
            Material3.Text("Deleting your account…", null, secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1482244416)
            val fullWidth = modifier.fillMaxWidth(1f)
            composer.startReplaceGroup(-2126021383)
            val confirmState = action as MutableState<Any?>
            var rememberedValue = composer.rememberedValue()
            // As in the dictionary row, this callback is built only while the slot is empty. It
            // keeps the first confirmState it saw even if action later holds a different state.
            if (rememberedValue === Composer.Empty) {
                rememberedValue = StateSetterAction(confirmState, 13)
                composer.updateRememberedValue(rememberedValue)
            }
            val onDelete = rememberedValue as () -> Any?
            composer.endReplaceGroup()
            // The button fills the width, unlike the spinner row, which takes only the plain
            // modifier.
            DictationUtils.pillButton("Delete account", false, fullWidth, onDelete, composer, 3510, 0)
            composer.endReplaceGroup()
        }
        return kotlin.Unit
    }

    /**
     * This constructor only reorders its arguments for the primary one. SettingsPanelContent(cb,
     * editor, 4) becomes data = editor, caseIndex = 4, action = cb.
     */
    constructor(action: () -> Any?, data: kotlin.Any?, caseIndex: Int) : this(data, caseIndex, action)

}
