/*
 * Shows the read-aloud voice choice, with "phone" used when the view model holds none, and saves a
 * new pick from a side effect rather than from the click itself.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.voice.HomeViewModel
import app.voice.SpeechActionRunner
import app.voice.VoiceSettingsContent

/**
 * The voice lines are read aloud in (VoiceSettingsContent kind 0): the row opens the choice of
 * Fol's voice or the phone's (SettingsPanelContent kind 5); a choice is saved and closes it
 * (SpeechActionRunner kind 0).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ReadAloudVoice(viewModel: HomeViewModel) {
    val current = viewModel.readVoice.value ?: "phone"
    val expanded = remember { mutableStateOf<String?>(null) }
    // Keyed on current, so once the stored value changes the draft resets to it.
    val picked = remember(current) { mutableStateOf(current) }
    LaunchedEffect(picked.value) {
        // The guard skips saving when the draft equals the stored value, as on first composition.
        if (picked.value != current) SpeechActionRunner(viewModel.prefs, picked.value, viewModel, expanded as MutableState<Any?>, 0).invoke()
    }
    VoiceSettingsContent(current, expanded, picked, 0).invoke(null, currentComposer, 0)
}
