@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import B0.*

import G0.*

import H.*
import android.content.Context
import app.dictation.DictationUtils
import app.extras.SelectionList
import app.extras.SettingsSwitchRow
import app.overlay.ResultHandler
import app.stats.SettingItem
import app.stats.VoiceChoice
import app.dictation.DictationScreens
import devices.Lazies
import app.voice.StateSetterAction as StateAction
import app.voice.StateSetterAction as StateCallback

/** Bodies of the settings panels; [caseIndex] selects which panel is drawn. */
class SettingsPanelContent(
    @JvmField val data: kotlin.Any?,
    @JvmField val caseIndex: Int,
    @JvmField val action: kotlin.Any?
) : E2.f_2 {
    /**
     * p2 is always cast to the composer and p3 to the Int of change flags; p1 is never read. Each
     * branch casts data and action to its own types, so a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?, p3: kotlin.Any?): kotlin.Any {
        // Dispatch on caseIndex: 1 is the account-deletion body, 0 the "asking now" card, 2 the
        // checklist, 3 the voice style picker, 4 the formatting switches, 5 the voice source
        // picker, 6 the update notice and 7 the dictionary row. Any other value, including
        // negatives, falls through to the Close and "Delete my voice" buttons.
        if (caseIndex != 1) {
            if (caseIndex != 0) {
                if (caseIndex != 2) {
                    if (caseIndex != 3) {
                        if (caseIndex != 4) {
                            if (caseIndex != 5) {
                                if (caseIndex != 6) {
                                    if (caseIndex != 7) {
                                        val composer = (p2 as H.p_2)
                                        val changed = (p3 as Number).toInt()
                                        // data and action are cast before the skip test here, so a
                                        // wrong type throws even on a pass that would be skipped.
                                        val context = data as Context
                                        val onDone = action as E2.a_2
                                        // The skip test masks `changed` with 0x11. For example,
                                        // 0x12 and 0x11 gives 0x10, which skips if composer.skipping
                                        // also holds, while 0x11 gives 0x11 and always draws.
                                        // Every branch repeats this test before drawing.
                                        if ((changed and 0x11) == 0x10 && composer.skipping) {
                                            composer.skipToGroupEnd()
                                            return kotlin.Unit
                                        }
                                        composer.startReplaceGroup(761827734)
                                        val closeChanged = composer.changed(onDone)
                                        var rememberedClose = composer.rememberedValue()
                                        val empty = H.l_2.a
                                        // The close callback is rebuilt only when onDone changed
                                        // or nothing is stored yet. Otherwise the stored instance
                                        // is reused.
                                        if (closeChanged || rememberedClose === empty) {
                                            rememberedClose = CallbackAction(onDone, 3)
                                            composer.updateRememberedValue(rememberedClose)
                                        }
                                        val onClose = rememberedClose as E2.a_2
                                        composer.endReplaceGroup()
                                        DictationScreens.FlatButton("Close", null, false, onClose, composer, 54, 4)
                                        val icon = ApprovalResources.deleteIcon.getValue() as g0.f_2
                                        val linkColor = ApprovalColors.accent
                                        composer.startReplaceGroup(761831450)
                                        // The delete callback is keyed on both context and onDone,
                                        // so a change to either rebuilds it. The close callback
                                        // above is keyed on onDone alone.
                                        val deleteChanged = (composer.changedInstance(context) or composer.changed(onDone))
                                        var rememberedDelete = composer.rememberedValue()
                                        if (deleteChanged || rememberedDelete === empty) {
                                            rememberedDelete = DeleteVoiceAction(context, onDone, 0)
                                            composer.updateRememberedValue(rememberedDelete)
                                        }
                                        val onClick = rememberedDelete as E2.a_2
                                        composer.endReplaceGroup()
                                        DictationScreens.LinkButton("Delete my voice", icon, linkColor, onClick, composer, 390, 0)
                                        return kotlin.Unit
                                    }
                                    val composer = (p2 as H.p_2)
                                    val changed = (p3 as Number).toInt()
                                    if ((changed and 0x11) == 0x10 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return kotlin.Unit
                                    }
                                    val fullWidth = androidx.compose.foundation.layout.c_2.d(T.l_2.a, 1f)
                                    composer.startReplaceGroup(-1344847265)
                                    val dictionaryState = data as H.d0_2
                                    var rememberedClick = composer.rememberedValue()
                                    // This callback is built only when the slot is still
                                    // `H.l_2.a`. It is not keyed on dictionaryState, so it keeps
                                    // the first state it was built with.
                                    if (rememberedClick === H.l_2.a) {
                                        rememberedClick = StateCallback(dictionaryState, 5)
                                        composer.updateRememberedValue(rememberedClick)
                                    }
                                    val onClick = rememberedClick as E2.a_2
                                    composer.endReplaceGroup()
                                    val modifier = androidx.compose.foundation.a_2.e(fullWidth, false, null, onClick, 7)
                                    val verticalAlignment = T.b_2.o
                                    val tally = action as kotlin.Int?
                                    val rowPolicy = s.N_2.a(s.j_2.a, verticalAlignment, composer, 48)
                                    // Row node
                                    val currentCompositeKeyHash = composer.compoundKeyHash
                                    val locals = composer.currentCompositionLocalMap
                                    val materialize = T.a_2.c(composer, modifier)
                                    val constructor = s0.i_2.b
                                    composer.startReusableNode()
                                    // When composer.inserting is set, a new node is created with
                                    // `constructor`. Otherwise the existing one is reused. The
                                    // same pattern opens every row and column below.
                                    if (composer.inserting) {
                                        composer.createNode(constructor)
                                    } else {
                                        composer.useNode()
                                    }
                                    val setMeasurePolicy = s0.i_2.e
                                    H.d_2.R(setMeasurePolicy, composer, rowPolicy)
                                    val setLocals = s0.i_2.d
                                    H.d_2.R(setLocals, composer, locals)
                                    val setKeyHash = s0.i_2.f
                                    // The key hash is written only when composer.inserting is set or the
                                    // stored value differs, so an unchanged hash is not rewritten.
                                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                                        A1.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
                                    }
                                    val setModifier = s0.i_2.c
                                    H.d_2.R(setModifier, composer, materialize)
                                    val columnModifier = s.P_2.a(s.P_2.a)
                                    val columnPolicy = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
                                    // Column node inside the row
                                    val currentCompositeKeyHash2 = composer.compoundKeyHash
                                    val locals2 = composer.currentCompositionLocalMap
                                    val materialize2 = T.a_2.c(composer, columnModifier)
                                    composer.startReusableNode()
                                    if (composer.inserting) {
                                        composer.createNode(constructor)
                                    } else {
                                        composer.useNode()
                                    }
                                    H.d_2.R(setMeasurePolicy, composer, columnPolicy)
                                    H.d_2.R(setLocals, composer, locals2)
                                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                                        A1.d_2.p(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setKeyHash)
                                    }
                                    H.d_2.R(setModifier, composer, materialize2)
                                    val rowTitleStyle = ApprovalTextStyles.rowTitle
                                    E.l0_2.a("Names Fol spells your way", null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, rowTitleStyle, composer, 390, 1572864, 65530)
                                    // Maps the count to a caption. Null gives "Loading…", 0 gives
                                    // "None yet — add one", 1 gives "1 word" and 12 gives "12
                                    // words". Any other value, negatives included, uses the plural
                                    // form.
                                    val text2 = if (tally == null) "Loading…" else if (tally == 0) "None yet — add one" else if (tally == 1) "1 word" else "$tally words"
                                    val style2 = ApprovalTextStyles.caption
                                    val mutedColor = ApprovalColors.textMuted
                                    E.l0_2.a(text2, null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, style2, composer, 384, 1572864, 65530)
                                    // This composer.endNode() pairs with the column's composer.startReusableNode().
                                    // The next one pairs with the row's, so the "›" lands in the
                                    // row to the right of the text column.
                                    composer.endNode()
                                    E.l0_2.a("›", null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.title, composer, 390, 1572864, 65530)
                                    composer.endNode()
                                    return kotlin.Unit
                                }
                                val composer = (p2 as H.p_2)
                                val changed = (p3 as Number).toInt()
                                if ((changed and 0x11) == 0x10 && composer.skipping) {
                                    composer.skipToGroupEnd()
                                    return kotlin.Unit
                                }
                                val verticalAlignment = T.b_2.n
                                val onDismiss = data as E2.a_2
                                val rowPolicy = s.N_2.a(s.j_2.a, verticalAlignment, composer, 48)
                                // Row node
                                val currentCompositeKeyHash = composer.compoundKeyHash
                                val locals = composer.currentCompositionLocalMap
                                val modifier = T.l_2.a
                                val materialize = T.a_2.c(composer, modifier)
                                val constructor = s0.i_2.b
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(constructor)
                                } else {
                                    composer.useNode()
                                }
                                val setMeasurePolicy = s0.i_2.e
                                H.d_2.R(setMeasurePolicy, composer, rowPolicy)
                                val setLocals = s0.i_2.d
                                H.d_2.R(setLocals, composer, locals)
                                val setKeyHash = s0.i_2.f
                                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                                    A1.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
                                }
                                val setModifier = s0.i_2.c
                                H.d_2.R(setModifier, composer, materialize)
                                val columnModifier = s.P_2.a(s.P_2.a)
                                val columnPolicy = s.t_2.a(s.j_2.c, T.b_2.q, composer, 0)
                                // Column node inside the row
                                val currentCompositeKeyHash2 = composer.compoundKeyHash
                                val locals2 = composer.currentCompositionLocalMap
                                val materialize2 = T.a_2.c(composer, columnModifier)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(constructor)
                                } else {
                                    composer.useNode()
                                }
                                H.d_2.R(setMeasurePolicy, composer, columnPolicy)
                                H.d_2.R(setLocals, composer, locals2)
                                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                                    A1.d_2.p(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setKeyHash)
                                }
                                H.d_2.R(setModifier, composer, materialize2)
                                val text = "A new Fol is ready"
                                val style = ApprovalTextStyles.heading
                                E.l0_2.a(text, null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 390, 1572864, 65530)
                                s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 4f))
                                val text2 = "Updating takes a few seconds and keeps everything where it is — your lines, your words and your settings."
                                val bodyStyle = ApprovalTextStyles.body
                                E.l0_2.a(text2, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
                                // Closing the column here places the spacer and icon button beside
                                // the text, inside the row.
                                composer.endNode()
                                s.c_2.a(composer, androidx.compose.foundation.layout.c_2.n(modifier, 8f))
                                val buttonColor = a0.v_2.f
                                E.f0_2.b(onDismiss, null, false, x.e_2.a, buttonColor, 0L, 0f, null, null, VoiceSingletons.updateIcon, composer, 24576, 998)
                                // This closes the row. The spacer and the store button that follow
                                // sit below it, outside the row.
                                composer.endNode()
                                s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 16f))
                                DictationUtils.actionButton("Update in Play Store", false, null, action as E2.a_2, composer, 6, 6)
                                return kotlin.Unit
                            }
                            val composer = (p2 as H.p_2)
                            val changed = (p3 as Number).toInt()
                            val voice = data as kotlin.String
                            if ((changed and 0x11) == 0x10 && composer.skipping) {
                                composer.skipToGroupEnd()
                                return kotlin.Unit
                            }
                            // The first item of each pair is the key compared with `voice`, and
                            // the second is the label shown. Their order sets the order of the
                            // list.
                            val options = listOf(Pair("fol", "Fol's voice"), Pair("phone", "This phone"))
                            composer.startReplaceGroup(1466943017)
                            val voiceChanged = composer.changed(voice)
                            val voiceState = action as H.d0_2
                            var rememberedValue = composer.rememberedValue()
                            // This is rebuilt whenever `voice` changes, so the handler always
                            // holds the current selection.
                            if (voiceChanged || rememberedValue === H.l_2.a) {
                                rememberedValue = ResultHandler(voice, 4, voiceState)
                                composer.updateRememberedValue(rememberedValue)
                            }
                            val onSelect = rememberedValue as E2.c_2
                            composer.endReplaceGroup()
                            SelectionList(options, voice, onSelect, composer, 6)
                            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(T.l_2.a, 10f))
                            // Only "fol" gets the allowance caption. "phone" and any unknown key
                            // get the on-device speech caption.
                            val text = if (voice == "fol") "A real voice, from Fol. It uses words from your weekly allowance, the same as dictating does." else "Android's own speech. Free, instant and offline — and it sounds like it."
                            val captionStyle = ApprovalTextStyles.caption
                            E.l0_2.a(text, null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 384, 1572864, 65530)
                            return kotlin.Unit
                        }
                        val composer = (p2 as H.p_2)
                        val changed = (p3 as Number).toInt()
                        val setter = action as E2.e_2
                        val settingsEditor = data as SettingsEditor
                        if ((changed and 0x11) == 0x10 && composer.skipping) {
                            composer.skipToGroupEnd()
                            return kotlin.Unit
                        }
                        // Each switch value is read fresh on every pass. Its callback is rebuilt
                        // only when setter or settingsEditor changes.
                        val digits = settingsEditor.digits.getValue() as Boolean
                        composer.startReplaceGroup(-502918923)
                        val digitsChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedDigits = composer.rememberedValue()
                        val empty = H.l_2.a
                        if (digitsChanged || rememberedDigits === empty) {
                            // The third argument picks the setting. 0 is digits, 1 is lists, 2 is
                            // spokenEmoji and 3 is sentenceLines, so any new row needs its own
                            // index.
                            rememberedDigits = BooleanSetter(setter, settingsEditor, 0)
                            composer.updateRememberedValue(rememberedDigits)
                        }
                        val onDigits = rememberedDigits as E2.c_2
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Numbers as digits", digits, "“twenty two” becomes 22", onDigits, composer, 390, 0)
                        val gap = 6f
                        val modifier = T.l_2.a
                        s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, gap))
                        val lists = settingsEditor.lists.getValue() as Boolean
                        composer.startReplaceGroup(-502911308)
                        val listsChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedLists = composer.rememberedValue()
                        if (listsChanged || rememberedLists === empty) {
                            rememberedLists = BooleanSetter(setter, settingsEditor, 1)
                            composer.updateRememberedValue(rememberedLists)
                        }
                        val onLists = rememberedLists as E2.c_2
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Make lists when I number things", lists, "“first… second…” becomes 1. 2. 3.", onLists, composer, 390, 0)
                        s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, gap))
                        val spokenEmoji = settingsEditor.spokenEmoji.getValue() as Boolean
                        composer.startReplaceGroup(-502904364)
                        val emojiChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedEmoji = composer.rememberedValue()
                        if (emojiChanged || rememberedEmoji === empty) {
                            rememberedEmoji = BooleanSetter(setter, settingsEditor, 2)
                            composer.updateRememberedValue(rememberedEmoji)
                        }
                        val onEmoji = rememberedEmoji as E2.c_2
                        composer.endReplaceGroup()
                        SettingsSwitchRow("Say an emoji, get one", spokenEmoji, "“fire emoji” becomes 🔥", onEmoji, composer, 390, 0)
                        s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, gap))
                        val sentenceLines = settingsEditor.sentenceLines.getValue() as Boolean
                        composer.startReplaceGroup(-502896644)
                        val linesChanged = (composer.changed(setter) or composer.changedInstance(settingsEditor))
                        var rememberedLines = composer.rememberedValue()
                        if (linesChanged || rememberedLines === empty) {
                            rememberedLines = BooleanSetter(setter, settingsEditor, 3)
                            composer.updateRememberedValue(rememberedLines)
                        }
                        val onLines = rememberedLines as E2.c_2
                        composer.endReplaceGroup()
                        SettingsSwitchRow("One sentence per line", sentenceLines, "For notes and outlines. Lists and paragraphs are untouched.", onLines, composer, 390, 0)
                        return kotlin.Unit
                    }
                    val composer = (p2 as H.p_2)
                    val changed = (p3 as Number).toInt()
                    val settingsEditor = data as SettingsEditor
                    if ((changed and 0x11) == 0x10 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return kotlin.Unit
                    }
                    // Only these two choices are offered. The list order follows this listOf.
                    val styles = listOf(VoiceChoice.Clean, VoiceChoice.Verbatim)
                    val options = ArrayList<Pair<String, String>>(styles.size)
                    for (voiceChoice in styles) {
                        val key = voiceChoice.key
                        val label = voiceChoice.label
                        options.add(Pair(key, label))
                    }
                    // The selected key comes from settingsEditor.voice(). It must match one of the
                    // keys built above for an item to show as selected.
                    val selected = settingsEditor.voice().key
                    composer.startReplaceGroup(-502966989)
                    val editorChanged = composer.changedInstance(settingsEditor)
                    val styleState = action as H.d0_2
                    var rememberedValue = composer.rememberedValue()
                    // This is keyed on settingsEditor only. styleState is captured when the
                    // handler is built and does not trigger a rebuild on its own.
                    if (editorChanged || rememberedValue === H.l_2.a) {
                        rememberedValue = ResultHandler(settingsEditor, 2, styleState)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onSelect = rememberedValue as E2.c_2
                    composer.endReplaceGroup()
                    SelectionList(options, selected, onSelect, composer, 0)
                    val modifier = T.l_2.a
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 14f))
                    // Example of what is said versus what gets typed
                    val spoken = B0.d_2()
                    val mutedColor = ApprovalColors.textMuted
                    val spokenLabel = spoken.e(B0.B_2(mutedColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                    // The finally clause pairs each e(...) with a d(...) on the value it returned,
                    // even if appending throws. Every styled span below follows the same pattern.
                    try {
                        spoken.c("You say   ")
                    } finally {
                        spoken.d(spokenLabel)
                    }
                    val spokenQuote = spoken.e(B0.B_2(ApprovalColors.textSecondary, 0L, null, G0.q_2(1), null, null, null, 0L, null, null, null, 0L, null, null, 65526))
                    try {
                        spoken.c("“um so i think we should maybe move the retro to thursday yeah”")
                    } finally {
                        spoken.d(spokenQuote)
                    }
                    val text = spoken.f()
                    val bodyStyle = ApprovalTextStyles.body
                    E.l0_2.b(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, bodyStyle, composer, 0, 12582912, 131070)
                    s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 6f))
                    val typed = B0.d_2()
                    val typedLabel = typed.e(B0.B_2(mutedColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                    try {
                        typed.c("Fol types   ")
                    } finally {
                        typed.d(typedLabel)
                    }
                    val typedText = typed.e(B0.B_2(ApprovalColors.textPrimary, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                    try {
                        val style = settingsEditor.voice()
                        // Any style other than Verbatim shows the cleaned-up sentence. A choice
                        // added to `styles` would need its own sample here.
                        typed.c(if (style == VoiceChoice.Verbatim) "Um, so I think we should maybe move the retro to Thursday, yeah?" else "I think we should move the retro to Thursday.")
                    } finally {
                        typed.d(typedText)
                    }
                    E.l0_2.b(typed.f(), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, bodyStyle, composer, 0, 12582912, 131070)
                    return kotlin.Unit
                }
                val composer = (p2 as H.p_2)
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return kotlin.Unit
                }
                // Each item must be a Pair of SettingItem and Boolean, or the casts throw. An
                // empty list draws nothing.
                val items = data as List<*>
                val onSelect = action as E2.c_2
                var index = 0
                for (value in items) {
                    val index2 = index + 1
                    var onClick: E2.a_2? = null
                    val entry = value as Pair<*, *>
                    val settingsItem = entry.first as SettingItem
                    val completed = entry.second as Boolean
                    composer.startReplaceGroup(-1099413112)
                    // Spacing goes only between items. For three items there are two 8f gaps and
                    // none before the first.
                    if (index > 0) {
                        s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(T.l_2.a, 8f))
                    }
                    composer.endReplaceGroup()
                    // This outer group is opened and closed on every item whether or not it is
                    // completed. The inner group at the next step is entered only for items still
                    // to do.
                    composer.startReplaceGroup(-1099410970)
                    // Completed items are not clickable
                    if (!completed) {
                        composer.startReplaceGroup(-1598126481)
                        // This is rebuilt when onSelect or the item changes, so a reused slot
                        // never clicks through to a stale item.
                        val inputsChanged = composer.changed(onSelect) or composer.changed(settingsItem)
                        var rememberedValue = composer.rememberedValue()
                        if (inputsChanged || rememberedValue === H.l_2.a) {
                            rememberedValue = SelectAction(1, onSelect, settingsItem)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // onClick stays null for completed items, and optionalPhoto receives that
                        // null.
                        onClick = rememberedValue as E2.a_2
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    DictationUtils.optionalPhoto(onClick, P.f_2.b(1316433738, true, SettingsContent(2, settingsItem, completed), composer), composer, 48)
                    // `index` is advanced only after the item is drawn, so the first item still
                    // sees 0 and gets no leading gap.
                    index = index2
                }
                return kotlin.Unit
            }
            val composer = (p2 as H.p_2)
            val changed = (p3 as Number).toInt()
            val settingsItem = data as SettingItem
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
                return kotlin.Unit
            }
            val rowPolicy = s.N_2.a(s.j_2.a, T.b_2.o, composer, 48)
            // Row node
            val currentCompositeKeyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val modifier = T.l_2.a
            val materialize = T.a_2.c(composer, modifier)
            val constructor = s0.i_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            H.d_2.R(s0.i_2.e, composer, rowPolicy)
            H.d_2.R(s0.i_2.d, composer, locals)
            val setKeyHash = s0.i_2.f
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                A1.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
            }
            H.d_2.R(s0.i_2.c, composer, materialize)
            DictationUtils.colorBox(ApprovalColors.indicator, 7, composer, 54)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.n(modifier, 8f))
            E.l0_2.a("ASKING NOW", null, ApprovalColors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.overline, composer, 390, 1572864, 65530)
            // This closes the row holding the indicator and the overline. Everything after it
            // stacks below.
            composer.endNode()
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 10f))
            E.l0_2.a(settingsItem.title, null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.title, composer, 384, 1572864, 65530)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 4f))
            E.l0_2.a(settingsItem.summary, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.body, composer, 384, 1572864, 65530)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 16f))
            // The "Take me there" action comes straight from `action` with no remembered wrapper.
            DictationUtils.actionButton("Take me there", false, null, action as E2.a_2, composer, 6, 6)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 10f))
            E.l0_2.a("Fol will notice when you come back.", null, ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
            return kotlin.Unit
        }
        val composer = (p2 as H.p_2)
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return kotlin.Unit
        }
        val bodyStyle = ApprovalTextStyles.body
        val secondaryColor = ApprovalColors.textSecondary
        E.l0_2.a("Removes your account and everything Fol's server holds for it: your email, word counts, synced history and dictionary. A Pro subscription is cancelled.", null, secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 1572864, 65530)
        val modifier = T.l_2.a
        s.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 14f))
        // While the deletion runs, a spinner replaces the button
        if ((data as OnboardingState).autoStart.getValue() as Boolean) {
            // Each branch opens a group with its own key and closes it before leaving. The spinner
            // and the button never share a slot.
            composer.startReplaceGroup(-1482534979)
            val rowPolicy = s.N_2.a(s.j_2.a, T.b_2.o, composer, 48)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialize = T.a_2.c(composer, modifier)
            val constructor = s0.i_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            H.d_2.R(s0.i_2.e, composer, rowPolicy)
            H.d_2.R(s0.i_2.d, composer, locals)
            val setKeyHash = s0.i_2.f
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                A1.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
            }
            H.d_2.R(s0.i_2.c, composer, materialize)
            Lazies.Spinner(null, 18, 0L, composer, 390)
            s.c_2.a(composer, androidx.compose.foundation.layout.c_2.n(modifier, 10f))
            E.l0_2.a("Deleting your account…", null, secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
            // The first call closes the spinner row. The second closes the group opened at the
            // start of this branch.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1482244416)
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1f)
            composer.startReplaceGroup(-2126021383)
            val confirmState = action as H.d0_2
            var rememberedValue = composer.rememberedValue()
            // This is built only when the slot is empty, not keyed on confirmState, so the first
            // state passed in is the one it acts on.
            if (rememberedValue === H.l_2.a) {
                rememberedValue = StateAction(confirmState, 13)
                composer.updateRememberedValue(rememberedValue)
            }
            val onDelete = rememberedValue as E2.a_2
            composer.endReplaceGroup()
            // The button spans the full width because it takes fullWidth, not the bare modifier
            // used for the spacer.
            DictationUtils.actionButton("Delete account", false, fullWidth, onDelete, composer, 3510, 0)
            composer.endReplaceGroup()
        }
        return kotlin.Unit
    }

    /**
     * Reorders the arguments into the primary constructor's order of data, caseIndex and action,
     * so callers can pass the callback first.
     */
    constructor(action: E2.a_2, data: kotlin.Any?, caseIndex: Int) : this(data, caseIndex, action)

}
