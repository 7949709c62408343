/*
 * Draws the dictation screen's small panels as one Compose content function whose branch is fixed
 * at construction by the integer screen: a microphone status card, a card for recordings that were
 * not sent, a record-permission prompt, and a centred row of Restart and Cancel links. Each branch
 * casts payload and stateHolder to the types its screen needs, then emits Compose calls on the
 * composer it is handed. Click lambdas are cached with rememberedValue and updateRememberedValue,
 * each between a matching start and end replaceable group. Clicks feed back by writing
 * MutableState values, calling the view model, or starting the discard action. Private wrappers
 * cast the cached, untyped lambdas to () -> Unit before passing them to the shared button and row
 * composables.
 */
package app.voice

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.stats.RecordingEntry
import java.util.Locale
import app.dictation.DictationScreens.spinner
import app.dictation.DictationScreens.LinkButton
import app.dictation.DictationScreens.IconLinkButton
import app.dictation.DictationScreens.RecordingPermissionCard
import app.audio.MicChoice
import app.audio.SystemDefault
import app.audio.MicDevice
import app.dictation.composeThreaded
import androidx.compose.ui.graphics.vector.ImageVector
import app.dictation.DictationScreens
import compose.Foundation
import androidx.compose.foundation.layout.ColumnScope
import compose.Material3

/**
 * Draws one of four panels, chosen by screen. What payload and stateHolder hold depends on screen:
 * 0 takes a MicChoice and an optional marker, 1 a List<RecordingEntry> and a HomeViewModel, 2
 * a () -> Unit and a MutableState<Boolean>, any other value a Context and a MutableState<Boolean>.
 * A mismatched pair fails with ClassCastException at the cast.
 */
class DictationPanels private constructor(
    private val screen: Int,
    private val payload: Any?,
    private val extra: MutableState<Boolean>,
    private val stateHolder: Any?
) : ContentFunction3 {
    /**
     * Takes a MutableState as stateHolder. Both secondary constructors only reorder their
     * arguments into the primary one, so the same screen codes apply whichever is used.
     */
    constructor(payload: Any?, extra: MutableState<Boolean>, stateHolder: MutableState<*>, screen: Int) :
        this(screen, payload, extra, stateHolder)

    /**
     * Accepts any stateHolder, including null. In screen 0 a null hides the not-connected note; in
     * screen 1 it would fail the HomeViewModel cast.
     */
    constructor(payload: Any?, stateHolder: Any?, extra: MutableState<Boolean>, screen: Int) :
        this(screen, payload, extra, stateHolder)

    /**
     * Every branch uses the same skip rule. It draws unless the flags mark the call as skippable
     * and the composer is skipping; in that case skipToGroupEnd keeps the previous output. Screens
     * other than 0, 1 and 2 all take the last branch.
     */
    override fun invoke(panel: ColumnScope, composer: Composer, flags: Int) {
        when (screen) {
            0 -> {
                if (flags and 0x11 != 16 || !composer.skipping) {
                    val micState = payload as MicChoice
                    val label: String = when (micState) {
                        is SystemDefault -> {
                            val mic = micState.mic
                            // A SystemDefault with no mic, or with a mic that has no display name,
                            // is labelled "This phone". A MicDevice uses its own display name, and
                            // any other MicChoice subtype throws NoWhenBranchMatchedException.
                            if (mic != null) mic.displayName ?: "This phone" else "This phone"
                        }
                        is MicDevice -> micState.mic.displayName
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The retry lambda is built on the first composition and then read back from
                    // the composer. No change key is checked, so later recompositions reuse it;
                    // clicking sets extra to true.
                    composer.startReplaceableGroup(354635464)
                    var onRetry = composer.rememberedValue()
                    if (onRetry == Composer.Empty) {
                        onRetry = { extra.value = true }
                        composer.updateRememberedValue(onRetry)
                    }
                    composer.endReplaceableGroup()
                    StatusCard("Microphone", label, onRetry, composer, 390)
                    // Any non-null stateHolder, whatever its value, adds the note under the card.
                    if (stateHolder != null) {
                        Material3.Text(
                            "Not connected: using the phone's microphone",
                            Modifier.padding(18.dp, 0.dp, 18.dp, 14.dp),
                            ApprovalColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                            ApprovalTextStyles.body, composer, 438, 1572864, 65528
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Both casts run before the skip check, so a wrong payload or stateHolder fails
                // even on a skipped recomposition.
                val list = payload as List<RecordingEntry>
                val vm = stateHolder as HomeViewModel
                val errorState = vm.notice
                if (flags and 0x11 != 16 || !composer.skipping) {
                    // This group is closed on both paths: after the OK button when the list is
                    // empty, or straight away when it is not. That keeps the start and end calls
                    // balanced either way.
                    composer.startReplaceableGroup(-361646081)
                    if (list.isEmpty()) {
                        // With nothing pending, the panel shows only the view model's notice. A
                        // null notice becomes empty text, and OK clears the notice back to null.
                        val value = errorState.value as String?
                        val text = value ?: ""
                        Material3.Text(text, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            ApprovalTextStyles.body, composer, 384, 1572864, 65530)
                        Foundation.Spacer(composer, Modifier.height(10.dp))
                        composer.startReplaceableGroup(-361639823)
                        // Keyed on the view model, so a new view model instance gets a fresh
                        // lambda that clears its own notice.
                        val changed = composer.changed(vm)
                        var onOk = composer.rememberedValue()
                        if (changed || onOk == Composer.Empty) {
                            onOk = { vm.notice.value = null }
                            composer.updateRememberedValue(onOk)
                        }
                        composer.endReplaceableGroup()
                        DictationUtils.toggleCard("OK", false, null, onOk, composer, 54, 4)
                        composer.endReplaceableGroup()
                    } else {
                        composer.endReplaceableGroup()
                        val entry = list.first()
                        // Only the first entry is described in detail; the count covers the rest.
                        // For example, three entries give "3 dictations were not sent".
                        val title = if (list.size == 1) "A dictation was not sent"
                            else "${list.size} dictations were not sent"
                        Material3.Text(title, null, ApprovalColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            ApprovalTextStyles.title, composer, 384, 1572864, 65530)
                        Foundation.Spacer(composer, Modifier.height(6.dp))
                        // 32000 bytes of PCM audio per second
                        val seconds = (entry.pcmBytes / 32000).toInt() / 60
                        // padStart keeps two digits, so 5 leftover seconds show as "05".
                        val secs = ((entry.pcmBytes / 32000).toInt() % 60).toString().padStart(2, '0')
                        val stamp = "$seconds:$secs"
                        // The span runs from startedAt to now and is lowercased to sit
                        // mid-sentence, so "Yesterday" becomes "yesterday".
                        val relative = DateUtils.getRelativeTimeSpanString(entry.startedAt).toString()
                            .lowercase(Locale.ROOT)
                        val line = "$stamp recorded $relative. It is kept on this phone until its words arrive."
                        Material3.Text(line, null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            ApprovalTextStyles.body, composer, 384, 1572864, 65530)
                        val value = errorState.value as String?
                        composer.startReplaceableGroup(-361616336)
                        // The error line appears only while the notice is non-null. It sits under
                        // the summary in the error colour, inside its own group, so it can come
                        // and go without disturbing the groups around it.
                        if (value != null) {
                            Foundation.Spacer(composer, Modifier.height(6.dp))
                            Material3.Text(value, null, ApprovalColors.error, 0L, 0L, null, 0L, 0, false, 0, 0,
                                ApprovalTextStyles.caption, composer, 384, 1572864, 65530)
                        }
                        composer.endReplaceableGroup()
                        Foundation.Spacer(composer, Modifier.height(14.dp))
                        // While pendingSend is non-null, a spinner and "Sending…" take the place of
                        // the Send and Discard buttons.
                        if (vm.pendingSend.value != null) {
                            composer.startReplaceableGroup(1675001655)
                            composeThreaded(composer) { Row(verticalAlignment = Alignment.CenterVertically) {
                                spinner(null, 18.dp, 0L, composer, 390)
                                Foundation.Spacer(composer, Modifier.width(10.dp))
                                Material3.Text("Sending\u2026", null, ApprovalColors.textSecondary, 0L, 0L, null, 0L, 0,
                                    false, 0, 0, ApprovalTextStyles.caption, composer, 390, 1572864, 65530)
                            } }
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(1675281802)
                            composer.startReplaceableGroup(-361598576)
                            // Keyed on both the view model and the entry. When the first entry
                            // changes, the lambda sends the new one rather than a stale entry.
                            val changed = composer.changed(vm) or composer.changedInstance(entry)
                            var onSend = composer.rememberedValue()
                            if (changed || onSend == Composer.Empty) {
                                // Only the first entry of the list is sent per click.
                                onSend = { vm.sendEntry(entry) }
                                composer.updateRememberedValue(onSend)
                            }
                            composer.endReplaceableGroup()
                            DictationUtils.toggleCard("Send it", false, Modifier.fillMaxWidth(1.0f),
                                onSend, composer, 390, 2)
                            Foundation.Spacer(composer, Modifier.height(8.dp))
                            composer.startReplaceableGroup(-361593621)
                            // Keyed only on the entry; extra is a constructor field and is
                            // captured as it is.
                            val changedDiscard = composer.changedInstance(entry)
                            var onDiscard = composer.rememberedValue()
                            if (changedDiscard || onDiscard == Composer.Empty) {
                                // Discard does not call the view model. It goes through
                                // discardEntry, with extra passed as the confirmation state.
                                onDiscard = { discardEntry(entry, extra) }
                                composer.updateRememberedValue(onDiscard)
                            }
                            composer.endReplaceableGroup()
                            DictationUtils.toggleCard("Discard", false, Modifier.fillMaxWidth(1.0f),
                                onDiscard, composer, 438, 0)
                            composer.endReplaceableGroup()
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // The payload cast runs before the skip check; stateHolder is cast later, inside
                // the remember group.
                val onDismiss = payload as () -> Unit
                if (flags and 0x11 != 16 || !composer.skipping) {
                    val icon = ThemeIcons.primary()
                    composer.startReplaceableGroup(761650036)
                    val onRecord = stateHolder as MutableState<Boolean>
                    var recordAction = composer.rememberedValue()
                    if (recordAction == Composer.Empty) {
                        // Built once with no key. It sets the MutableState<Boolean> passed as
                        // stateHolder to true.
                        recordAction = { onRecord.value = true }
                        composer.updateRememberedValue(recordAction)
                    }
                    composer.endReplaceableGroup()
                    RecordingPermissionCard("Record my voice", icon, false, recordAction, composer, 3078, 4)
                    composer.startReplaceableGroup(761653174)
                    // Keyed on the dismiss function's identity, so a caller that passes a new
                    // lambda each time gets a new wrapper on each recomposition.
                    val changedDismiss = composer.changedInstance(onDismiss)
                    var notNow = composer.rememberedValue()
                    if (changedDismiss || notNow == Composer.Empty) {
                        notNow = { onDismiss() }
                        composer.updateRememberedValue(notNow)
                    }
                    composer.endReplaceableGroup()
                    LinkButton("Not now", null, 0L, notNow, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (flags and 0x11 != 16 || !composer.skipping) {
                    // Both casts here run only when the branch draws, unlike the payload casts of
                    // screens 1 and 2.
                    val context = payload as Context
                    val cancelState = stateHolder as MutableState<Boolean>
                    composeThreaded(composer) { Row(Modifier.fillMaxWidth(1.0f), horizontalArrangement = Arrangement.Center) {
                        val icon = ThemeIcons.secondary()
                        composer.startReplaceableGroup(-517901806)
                        var restart = composer.rememberedValue()
                        if (restart == Composer.Empty) {
                            // Restart sets extra to true, like the retry in screen 0, and is
                            // likewise remembered without a key.
                            restart = { extra.value = true }
                            composer.updateRememberedValue(restart)
                        }
                        composer.endReplaceableGroup()
                        IconLinkButton("Restart", icon, restart, composer, 390)
                        val cancelIcon = ThemeIcons.cancelIcon.value
                        composer.startReplaceableGroup(-517899014)
                        // Rebuilt when the context changes. When clicked, it sets the state cast
                        // from stateHolder to true.
                        val changedContext = composer.changed(context)
                        var cancel = composer.rememberedValue()
                        if (changedContext || cancel == Composer.Empty) {
                            cancel = { cancelState.value = true }
                            composer.updateRememberedValue(cancel)
                        }
                        composer.endReplaceableGroup()
                        IconLinkButton("Cancel", cancelIcon, cancel, composer, 6)
                    } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

// The remembered click handlers above come back from the composer untyped; these hand them on.

private fun StatusCard(label: String, value: String, onClick: Any?, composer: Composer, changed: Int) =
    app.extras.settingsValueRow(label, value, onClick as () -> Unit, composer, changed)

/**
 * Each wrapper casts onClick to () -> Unit. A value of any other type fails with
 * ClassCastException, and a null also fails the cast.
 */
private fun DictationUtils.Companion.toggleCard(text: String, selected: Boolean, modifier: Modifier?, onClick: Any?, composer: Composer, changed: Int, default: Int) =
    pillButton(text, selected, modifier, onClick as () -> Unit, composer, changed, default)

private fun RecordingPermissionCard(text: String, icon: ImageVector, busy: Boolean, onClick: Any?, composer: Composer, changed: Int, default: Int) =
    DictationScreens.RecordingPermissionCard(text, icon, busy, onClick as () -> Unit, composer, changed, default)

private fun LinkButton(text: String, icon: ImageVector?, color: Long, onClick: Any?, composer: Composer, changed: Int, default: Int) =
    DictationScreens.LinkButton(text, icon, color, onClick as () -> Unit, composer, changed, default)

private fun IconLinkButton(text: String, icon: ImageVector, onClick: Any?, composer: Composer, changed: Int) =
    DictationScreens.IconLinkButton(text, icon, onClick as () -> Unit, composer, changed)

/** "Discard": asks first; [confirm] holds the entry while the question is open (MultiActionLambda 8). */
internal fun discardEntry(entry: RecordingEntry, confirm: MutableState<*>) {
    // The action is created and run at once with code 8; this function keeps no reference to it.
    MultiActionLambda(entry, 8, confirm).invoke()
}
