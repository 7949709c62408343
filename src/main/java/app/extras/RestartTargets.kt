// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
// The composables here are drawn by the restart blocks (LinesContentLambda, ActionButtonLambda,
// OverlayOrSettingRowLambda, OptionChipLambda, LabeledChipLambda, TextBlock, OptionRowLambda,
// SwitchFunction2, DispatchFunction, ScreenRouter, ViewModelScreenLambda).
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.stats.SettingsStore
import app.voice.ApprovalColors
import app.voice.ActionTarget
import app.voice.ApprovalTextStyles
import app.voice.HomeViewModel

/** A card that shows the lines of the account and this phone, tapped to open them. */
@Composable
fun DisplayContent(onClick: () -> Unit) {
    // The tap handler is handed to ActionCard with the fixed heading as its content. No lines are
    // read here.
    DictationUtils.ActionCard(onClick) {
        Text("Your lines", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
    }
}

/** The lines [viewModel] holds, newest first, one text each. */
@Composable
fun ItemListScreen(viewModel: HomeViewModel) {
    // getLines is read on every composition, and every line is composed at once in the order it
    // returns them. There is no lazy list, so a long list composes every row.
    Column(Modifier.fillMaxWidth()) {
        for (line in viewModel.getLines()) {
            Text(line.text, Modifier.padding(vertical = 8.dp), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
        }
    }
}

/** The main button of a card. */
@Composable
fun ActionButton(onClick: () -> Unit) = DictationUtils.PillButton("Continue", true, Modifier.fillMaxWidth(), onClick)

/** A quiet row-wide button. */
@Composable
fun ActionRow(onClick: () -> Unit) = DictationScreens.LinkButton("Not now", onClick = onClick)

/** A dimmed cover with a spinner while [loading]; a tap outside it calls [onDismiss]. */
@Composable
fun LoadingOverlay(loading: Boolean, onDismiss: () -> Unit) {
    // Nothing is drawn while not loading, so no cover is left behind to catch taps.
    if (loading) {
        // The Surface fills the space it is given and takes every tap on itself, including taps on
        // the spinner, so any tap calls onDismiss. Black at 0.32 alpha dims what lies underneath.
        Surface(onClick = onDismiss, modifier = Modifier.fillMaxSize(), color = Color.Black.copy(alpha = 0.32f)) {
            Box(contentAlignment = Alignment.Center) { DictationScreens.Spinner() }
        }
    }
}

/** A choice chip: [text] at [size] sp-free scale, dimmed when not [enabled]. */
@Composable
fun optionChip(text: String, size: Float, enabled: Boolean, modifier: Modifier) {
    // A 999 dp corner is more than half of any chip's height, so both ends round fully into a
    // pill. enabled only picks colours, since the chip has no click handler.
    Surface(modifier = modifier, shape = RoundedCornerShape(999.dp), color = if (enabled) ApprovalColors.secondaryAccent else ApprovalColors.surface) {
        // The padding scales with size: 16 gives 12 dp across and 6.4 dp up and down.
        Text(text, Modifier.padding(horizontal = (size * 0.75f).dp, vertical = (size * 0.4f).dp),
            color = if (enabled) ApprovalColors.textPrimary else ApprovalColors.textMuted, style = ApprovalTextStyles.label)
    }
}

/** A chip with an icon: [checked] fills it, [enabled] false dims it. */
@Composable
fun LabeledChip(iconRes: Int, text: String, enabled: Boolean = true, checked: Boolean = false, onClick: () -> Unit = {}) {
    // enabled goes to the Surface, so a dimmed chip also ignores taps. checked changes only the
    // fill colour.
    Surface(onClick = onClick, enabled = enabled, shape = RoundedCornerShape(999.dp),
        color = if (checked) ApprovalColors.secondaryAccent else ApprovalColors.surface) {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description, which leaves the text beside it to name the
            // chip.
            Icon(painterResource(iconRes), null, Modifier.size(16.dp), tint = ApprovalColors.textSecondary)
            Spacer(Modifier.width(6.dp))
            Text(text, color = if (enabled) ApprovalColors.textPrimary else ApprovalColors.textMuted, style = ApprovalTextStyles.label)
        }
    }
}

/** [label] with room on its start, top and end (dp). */
@Composable
fun PaddedLabel(start: Float, top: Float, end: Float, label: String) {
    // Each float becomes dp as given, and no bottom padding is added.
    Text(label, Modifier.padding(start = start.dp, top = top.dp, end = end.dp), color = ApprovalColors.textMuted, style = ApprovalTextStyles.overline)
}

/** A setting row: [title], [subtitle] and a switch showing [checked]; a tap calls [onClick]. */
@Composable
fun OptionRow(title: String, subtitle: String, checked: Boolean, onClick: () -> Unit) {
    // The whole row is one tap target on a transparent surface, so it adds no fill of its own.
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        Row(Modifier.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
                Text(subtitle, color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
            }
            // The switch ignores the value it would change to and calls onClick, so taps on the
            // row and on the switch reach one handler. The switch shows only what checked says, so
            // it moves only when the caller passes a new value.
            Switch(checked = checked, onCheckedChange = { onClick() })
        }
    }
}

/** The sounds and the microphone (app.settings.SettingsStoreContent), for the Java restart block. */
@Composable
fun SettingsStoreContent(store: SettingsStore) = app.settings.SettingsStoreContent(store)

/** The home screen's panel at a fixed width (SwitchFunction2 kind 2); [mode] carries nothing it draws. */
@Composable
fun FixedWidthPanel(@Suppress("UNUSED_PARAMETER") mode: app.voice.HomeEditMode) {
    // An empty box that takes 360 dp of width and no height of its own.
    Box(Modifier.width(360.dp))
}

/** What [player] is doing: a spinner while it prepares, and an error it reports. */
@Composable
fun SpeechPlayerContent(player: app.voice.SpeechPlayer) {
    // The message is read once into a local, so the is-check below can smart-cast it and the text
    // drawn is the one that was checked.
    val message = player.message.value
    // Busy and error are checked separately, so a spinner and an error can show together. Any
    // other kind of message draws nothing.
    if (player.busy.value) DictationScreens.Spinner()
    if (message is app.voice.ErrorMessage) {
        Text(message.text, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body)
    }
}

// DispatchFunction's screens, as its restart block calls them: (changed, composer).

/** The home screen (app.home.MainScreen). */
fun MainScreen(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = composeThreaded(composer) { app.home.MainScreen() }

/** The onboarding (app.home.OnboardingContent). */
fun OnboardingContent(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = composeThreaded(composer) { app.home.OnboardingContent() }

/** A spinner while the voice loads. */
fun LoadingVoiceScreen(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = composeThreaded(composer) { DictationScreens.Spinner() }

/** A hairline between sections. */
fun ShowDivider(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = composeThreaded(composer) { DictationUtils.Hairline() }

// ScreenRouter's screens of the view model.

/** The recording kept unsent, if any. */
@Composable
fun RecordingPanel(viewModel: HomeViewModel) {
    // A null pendingSend draws nothing; otherwise its text is shown as it stands.
    viewModel.pendingSend.value?.let { Text(it, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body) }
}

/** The account the view model is signed in to. */
@Composable
fun StatusCard(viewModel: HomeViewModel) {
    // A null settingsChangedAt shows an em dash in its place.
    Text(viewModel.settingsChangedAt.value ?: "\u2014", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.rowTitle)
}

/** The app's version, under the screen. */
@Composable
fun RecordingFooter(viewModel: HomeViewModel) {
    Text(viewModel.getAppVersion(), color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
}

/** The notice the view model holds, if any. */
@Composable
fun ContextBanner(viewModel: HomeViewModel) {
    viewModel.notice.value?.let { Text(it, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body) }
}

/** The error the view model holds, if any, with a button that clears it. */
@Composable
fun ConfirmDialogContent(viewModel: HomeViewModel) {
    // With no error the function returns before drawing anything, so the OK button appears only
    // together with a message.
    val error = viewModel.errorMessage.value ?: return
    Text(error, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body)
    // Clearing the error to null makes the next composition take the early return, which removes
    // both the text and the button.
    DictationScreens.LinkButton("OK") { viewModel.setErrorMessage(null) }
}

// ViewModelScreenLambda's screen and dialog.

/** The view model's lines: a tap picks one ([onSelect]); "Done" calls [onDone]. */
@Composable
fun ViewModelScreen(
    viewModel: HomeViewModel,
    onDone: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onCancel: (Any?) -> Unit,
    onSelect: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") onChange: (Any?) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        for (line in viewModel.getLines()) {
            // Each line gets its own link, and onSelect receives that line object as Any?.
            DictationScreens.LinkButton(line.text) { onSelect(line) }
        }
        // Done comes after every line, at the end of the list.
        DictationScreens.LinkButton("Done", onClick = onDone)
    }
}

/** Asks before acting on [target]: "OK" calls [onConfirm], dismissing calls [onDone]. */
@Composable
fun ViewModelDialog(
    @Suppress("UNUSED_PARAMETER") viewModel: HomeViewModel,
    onDone: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onCancel: (Any?) -> Unit,
    target: ActionTarget,
    onConfirm: () -> Unit,
) {
    // Back or a tap outside calls onDismissRequest, which is onDone, and so does Cancel. OK calls
    // only onConfirm, so closing the dialog after confirming is left to the caller. The body shows
    // target.toString().
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDone) { Text("Cancel") } },
        text = { Text(target.toString()) },
    )
}
