/*
 * Builds the Personalize tab's writing settings on a SettingsEditor that holds edits until they
 * are applied. PersonalizeSettings creates one editor per view model, subscribes to store changes
 * and stacks the section panels. VoiceSettingsContent shows the apply banner, the language chips
 * and the style panels. It shares one pending slot in which a change that needs Clean waits for
 * ConfirmClean. Applying runs the account check in a coroutine, and the threaded overloads at the
 * end let restart code call two of these composables with a composer.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.extras.ConfirmDialog
import app.extras.optionChip
import app.extras.openGrantSettings
import app.overlay.DelegatingInvoker
import app.stats.Language
import app.stats.VoiceChoice
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.EditState
import app.voice.FolPanelContent
import app.voice.HomeViewModel
import app.voice.SaveFollowAccountSetting
import app.voice.SettingsMerge
import app.voice.SettingsEditor
import app.voice.SettingsPanelContent
import app.voice.SettingsSyncPanel
import app.voice.StatusBannerContent
import app.voice.StatusContentLambda
import app.voice.accountSyncCheck
import kotlinx.coroutines.launch

/**
 * The Personalize tab's settings: how Fol writes, the read-aloud voice, the bubble, the sounds and
 * microphone, sync and milestones while signed in, and the playground. While shown, a change to
 * the store reaches the rows at once, and the editor takes over stored values it has no edit of
 * (SettingsMerge), such as those the account sent.
 */
@Composable
fun ColumnScope.PersonalizeSettings(viewModel: HomeViewModel) {
    FollowSettingsStore(viewModel)
    // Survives recomposition and is rebuilt only for a new view model, so unapplied edits outlast
    // store updates.
    val editor = remember(viewModel) { SettingsEditor(viewModel.prefs) }
    val version = viewModel.getRevision()
    // Launched again on every revision bump, so each store change is merged into the editor while
    // the tab is shown.
    LaunchedEffect(editor, version) { SettingsMerge(editor).run() }
    // Captured here so that the playground's grant callback can open system settings with it.
    val context = LocalContext.current
    Spacer(Modifier.height(24.dp))
    DictationUtils.SectionHeader("HOW FOL WRITES")
    VoiceSettingsContent(editor, viewModel)
    Spacer(Modifier.height(24.dp))
    DictationUtils.SectionHeader("READ ALOUD")
    ReadAloudVoice(viewModel)
    Spacer(Modifier.height(24.dp))
    DictationUtils.SectionHeader("THE BUBBLE")
    OtherAppsSetting(viewModel.prefs)
    BubbleSettings(viewModel)
    Spacer(Modifier.height(24.dp))
    DictationUtils.SectionHeader("SOUNDS AND MICROPHONE")
    SettingsStoreContent(viewModel.prefs)
    AccountSettings(viewModel)
    Spacer(Modifier.height(24.dp))
    DictationUtils.Playground(viewModel) { openGrantSettings(context, it) }
}

/**
 * The writing settings, edited in [editor] and applied together: the "not applied yet"
 * banner, the language, spoken commands and swearing, the translate target, and whether they
 * follow the account. Applying saves them and, while the account's settings are followed, sends
 * them to it (accountSyncCheck).
 */
@Composable
fun VoiceSettingsContent(editor: SettingsEditor, viewModel: HomeViewModel) {
    // Tied to this composition, so leaving the tab cancels any apply or follow-setting save still
    // running.
    val scope = rememberCoroutineScope()
    // A change that waits for a yes (DelegatingInvoker kind 4, ResultHandler kind 2).
    val pending = remember { mutableStateOf<Any?>(null) }
    Column(Modifier.fillMaxWidth()) {
        ApplyButton(editor) { scope.launch { accountSyncCheck(editor, viewModel) } }
        LanguageChips(editor)
        Spacer(Modifier.height(14.dp))
        // Clean or Verbatim with its sample, then the formatting switches, which ask before
        // leaving Verbatim (DelegatingInvoker kind 4).
        SettingsPanelContent(editor, 3, pending)(null, currentComposer, 0)
        Spacer(Modifier.height(14.dp))
        // The same pending slot is wrapped here, so both panels feed the one ConfirmClean below.
        SettingsPanelContent(editor, 4, DelegatingInvoker(editor, 4, pending))(null, currentComposer, 0)
        Spacer(Modifier.height(14.dp))
        FolPanelContent(2, editor)(null, currentComposer, 0)
        Spacer(Modifier.height(14.dp))
        FolPanelContent(1, viewModel)(null, currentComposer, 0)
        // Signed out, the follow-account panel is left out.
        if (viewModel.session.hasValidAccess()) {
            Spacer(Modifier.height(14.dp))
            // Remembered per revision, so the flag is read again after any store change; it
            // defaults to off.
            val following = remember(viewModel.getRevision()) { viewModel.prefs.prefs.getBoolean("followAccountSettings", false) }
            // A toggle saves in a coroutine; who changed the settings, and when, come from the
            // view model's state.
            SettingsSyncPanel(following, viewModel.settingsChangedBy.value, { on -> scope.launch { SaveFollowAccountSetting(viewModel, on)(this) } }, viewModel.settingsChangedAt.value)(this)
        }
    }
    // Called on every pass, but it draws nothing until pending holds a change.
    ConfirmClean(editor, pending)
}

/**
 * The edits not applied yet: the banner with apply and undo (StatusBannerContent's last kind),
 * then "Applying…" and "Applied" while the save runs.
 */
@Composable
fun ApplyButton(editor: SettingsEditor, onApply: () -> Unit) {
    // This returns before the state check, so "Applying…" and "Applied" show only while the editor
    // still reports unsaved changes.
    if (!editor.hasUnsavedChanges) return
    // The Editing state shows the banner with its apply action; any other state goes to the status
    // lambda.
    if (editor.editState == EditState.Editing) {
        StatusBannerContent(editor, 3, onApply)(currentComposer, 0)
    } else {
        StatusContentLambda(2, editor.editState)()
    }
}

/** The dictation language, one chip each; the edited one is filled in. */
@Composable
fun LanguageChips(editor: SettingsEditor) {
    // Scrolls sideways, so all ten languages sit on one row with 8 dp gaps.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (language in Language.entries) {
            // A tap only changes the edit; nothing is saved until apply.
            optionChip(language.label, 16f, editor.language.value == language, Modifier.clickable { editor.language.value = language })
        }
    }
}

/** Asks before a change that needs the Clean style; yes makes it and switches to Clean. */
@Composable
fun ConfirmClean(editor: SettingsEditor, pending: MutableState<Any?>) {
    @Suppress("UNCHECKED_CAST")
    val change = pending.value as (() -> Unit)? ?: return
    // "Not now" only clears pending, so the change is dropped rather than made.
    ConfirmDialog("Switch to Clean?", "Numbers, lists, emoji and one sentence per line are Clean's tidying.", "Not now", "Switch", { pending.value = null }) {
        // The change runs first, then the style becomes Clean, then clearing pending closes the
        // dialog.
        change()
        editor.voice.value = VoiceChoice.Clean
        pending.value = null
    }
}

// The composables above with the composer handed over, as DelegatingInvoker's restart kinds call them.

@JvmName("voiceSettingsContentThreaded")
fun VoiceSettingsContent(editor: SettingsEditor, viewModel: HomeViewModel, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.dictation.composeThreaded(composer) { VoiceSettingsContent(editor, viewModel) }

@JvmName("applyButtonThreaded")
fun ApplyButton(editor: SettingsEditor, onApply: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.dictation.composeThreaded(composer) { ApplyButton(editor, onApply) }
