/*
 * Builds the settings panels that read and write the settings store directly. Each panel keeps
 * local drafts in remembered state. Some drafts write through at once, like the other-apps switch,
 * and others through the pickers they open. FollowSettingsStore turns any store write into a
 * revision bump, so panels that read getRevision recompose. SettingsStoreContent and
 * SettingsScreen stack panels, and the threaded overloads at the end let restart code call two of
 * them with a composer.
 */
package app.settings

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.audio.FeedbackKind
import app.audio.MicInfo
import app.dictation.DictationUtils
import app.extras.ApplyButton
import app.extras.SettingsValueRow
import app.stats.SettingsStore
import app.voice.AudioDeviceListenerEffect
import app.voice.BubbleSettingsGroup
import app.voice.HomeViewModel
import app.voice.MicrophoneSettingsContent
import app.voice.MilestonesPanelBody
import app.voice.OtherAppsPanelBody
import app.voice.SyncPanelBody
import app.voice.SoundSettingsContent
import devices.AudioDevices
import kotlinx.coroutines.launch
import prefs.AlertDialogUtils

/**
 * While shown, any change to the settings store bumps [viewModel]'s revision, so the rows that
 * read the store (the bubble's "Use this", a sound or microphone just picked) draw it at once.
 */
@Composable
fun FollowSettingsStore(viewModel: HomeViewModel) {
    DisposableEffect(viewModel) {
        // The same listener object must be passed to unregister, which is why it is held in a
        // local that the dispose block captures.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> viewModel.bumpRevision() }
        viewModel.prefs.prefs.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering on dispose stops a panel that has left from bumping the revision; a new
        // viewModel key registers again.
        onDispose { viewModel.prefs.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

/** The bubble's settings (BubbleSettingsGroup): size, opacity, pill size and position. */
@Composable
fun ColumnScope.BubbleSettings(viewModel: HomeViewModel) {
    val prefs = viewModel.prefs
    // Reading the revision makes this panel recompose after each store change.
    val version = viewModel.getRevision()
    // The drafts start at what is stored; only "Use this" writes them back.
    val size = remember { mutableStateOf<Any?>(prefs.getBubbleScale()) }
    val opacity = remember { mutableStateOf<Any?>(prefs.getBubbleOpacity()) }
    val pill = remember { mutableStateOf<Any?>(prefs.getPillScale()) }
    val row = remember { mutableStateOf("") }
    BubbleSettingsGroup(version, size, row, prefs, opacity, size, opacity, pill, pill, viewModel)(this)
}

/** "Show it in other apps" (OtherAppsPanelBody): off, the accessibility service shows the bubble only over this app. */
@Composable
fun ColumnScope.OtherAppsSetting(prefs: SettingsStore) {
    // Defaults to true when the key was never written.
    val shown = remember { mutableStateOf(prefs.prefs.getBoolean("showInOtherApps", true)) }
    // Also runs on first composition, so the default is written to the store at once; each later
    // toggle writes again.
    LaunchedEffect(shown.value) { prefs.prefs.edit().putBoolean("showInOtherApps", shown.value).apply() }
    OtherAppsPanelBody(shown.value, shown)
    Spacer(Modifier.height(14.dp))
}

/**
 * While signed in: sync with the account (SyncPanelBody, its note in the warning colour once the
 * account refused the lines) and the milestone notices (MilestonesPanelBody). A sync runs in the
 * activity's lifecycle scope, so that it outlives the tab.
 */
@Composable
fun ColumnScope.AccountSettings(viewModel: HomeViewModel) {
    // Signed out, the panel draws nothing and none of the remembers below run.
    if (!viewModel.session.hasValidAccess()) return
    val scope = LocalLifecycleOwner.current.lifecycleScope
    val prefs = viewModel.prefs.prefs
    // Read only to subscribe: a revision bump recomposes this panel and reads syncOn again.
    viewModel.getRevision()
    val syncOn = viewModel.prefs.getSyncWithAccount()
    // Keyed on syncOn, so a store change resets the draft to the stored value.
    val sync = remember(syncOn) { mutableStateOf(syncOn) }
    // The inequality check keeps the first composition and store-driven resets from saving; only a
    // user toggle makes them differ.
    LaunchedEffect(sync.value) { if (sync.value != syncOn) scope.launch { viewModel.setSyncWithAccount(sync.value) } }
    Spacer(Modifier.height(24.dp))
    DictationUtils.SectionHeader("YOUR ACCOUNT")
    SyncPanelBody(syncOn, viewModel, prefs.getBoolean("syncRefusedByAccount", false), sync)
    Spacer(Modifier.height(14.dp))
    MilestonesPanelBody(prefs.getBoolean("notifyMilestones", true), viewModel)
}

/** The start and finish sounds; a tap opens the picker of the twenty presets. */
@Composable
fun SoundSettings(prefs: SettingsStore) {
    // Both default to "Warm" when no sound was stored.
    val start = remember { mutableStateOf<Any?>(prefs.prefs.getString("startSound", null) ?: "Warm") }
    val finish = remember { mutableStateOf<Any?>(prefs.prefs.getString("stopSound", null) ?: "Warm") }
    // Which picker is open: FeedbackKind.Start or Stop, null for none.
    val open = remember { mutableStateOf<Any?>(null) }
    SettingsValueRow("Start sound", start.value as String) { open.value = FeedbackKind.Start }
    SettingsValueRow("Finish sound", finish.value as String) { open.value = FeedbackKind.Stop }
    // open must hold a FeedbackKind or null for this cast.
    val kind = open.value as FeedbackKind?
    if (kind != null) {
        val isStart = kind == FeedbackKind.Start
        DictationUtils.Dialog(onDismissRequest = { open.value = null }) {
            // isStart picks which draft the picker starts from; for example, tapping Finish sound
            // opens it with finish.value.
            SoundSettingsContent(isStart, (if (isStart) start.value else finish.value) as String, prefs, kind, start, finish, open, 1)()
        }
    }
}

/**
 * The microphone to record with: the phone's own or a connected input device, listed live. A
 * saved device that is not connected shows as chosen, with the phone's microphone used instead.
 */
@Composable
fun MicrophoneSettings(prefs: SettingsStore) {
    val context = LocalContext.current
    // Listed once on first composition; after that the list changes only through writes to this
    // state, which the listener effect below is given.
    val devices = remember { mutableStateOf(AudioDevices.listAudioDevices(context)) }
    // Keyed on context, so the listener is set up again for a new context; invoke returns the
    // effect's dispose result.
    DisposableEffect(context) { AudioDeviceListenerEffect(context, devices).invoke(this) }
    // The connected device that is chosen; null while the phone's microphone records.
    val chosenDevice: MutableState<MicInfo?> = remember {
        val saved = AlertDialogUtils.parseMicInfo(prefs.prefs.getString("microphone", null))
        mutableStateOf(saved?.let { mic -> devices.value.firstOrNull { it.matches(mic) } })
    }
    // Read again on every pass: a pick writes the store before it sets chosenDevice.
    val missing = AlertDialogUtils.parseMicInfo(prefs.prefs.getString("microphone", null))
        ?.takeIf { mic -> devices.value.none { it.matches(mic) } }
    val shown = remember { mutableStateOf(false) }
    // The label falls back in order: the connected chosen device, then a saved but absent device,
    // then the phone's microphone. For example, a saved headset that is unplugged still shows its
    // name.
    SettingsValueRow("Record with", chosenDevice.value?.displayName ?: missing?.displayName ?: "This phone's microphone") { shown.value = true }
    if (shown.value) {
        DictationUtils.Dialog(onDismissRequest = { shown.value = false }) {
            MicrophoneSettingsContent(1, prefs, missing, chosenDevice, devices, shown)()
        }
    }
}

/** The sounds and the microphone, the settings that live in the store alone. */
@Composable
fun SettingsStoreContent(store: SettingsStore) {
    Column(Modifier.fillMaxWidth()) {
        SoundSettings(store)
        ApplyButton.ShowDivider(0)
        MicrophoneSettings(store)
    }
}

/** [SettingsStoreContent] as a screen of its own, with Done to leave it. */
@Composable
fun SettingsScreen(store: SettingsStore, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        SettingsStoreContent(store)
        Spacer(Modifier.height(16.dp))
        DictationUtils.PillButton("Done", true, Modifier.fillMaxWidth(), onClose)
    }
}

/**
 * The permissions that are not granted yet, each with "Take me there"; [items] pairs each
 * permission with whether it is granted, and [onFix] gets the one tapped.
 */
@Composable
fun PermissionHealthSection(items: List<*>, onFix: (Any?) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        for (entry in items) {
            // Each entry must be a Pair.
            val (item, granted) = entry as Pair<*, *>
            // Only granted == true hides a row, so null or any non-Boolean counts as not granted;
            // (Battery, false) and (Battery, null) both show.
            if (granted != true) app.rows.OptionalRow(item as app.stats.SettingItem) { onFix(item) }
        }
    }
}

// The composables above with the composer handed over, as DelegatingInvoker's restart kinds call them.

@JvmName("settingsScreenThreaded")
fun SettingsScreen(store: SettingsStore, onClose: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.dictation.composeThreaded(composer) { SettingsScreen(store, onClose) }

/**
 * The distinct JVM name keeps this overload apart from the composable of the same Kotlin name,
 * whose JVM parameters also end in a Composer and an int.
 */
@JvmName("permissionHealthSectionThreaded")
fun PermissionHealthSection(items: List<*>, onFix: (Any?) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
    app.dictation.composeThreaded(composer) { PermissionHealthSection(items, onFix) }
