/*
 * Builds the Personalize tab as one scrolling column, unless the shared words state holds a value,
 * in which case the words screen takes the tab's place. The same state goes to the dictionary row,
 * which fills it to open that screen, and to WordsScreenLambda, whose close empties it. The
 * dictionary card shows only with valid account access, and fetches the account's words when it
 * enters the composition.
 */
package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.onboarding.OnboardingActivity
import app.settings.PersonalizeSettings
import app.voice.SettingsPanelContent
import app.voice.VoicePanelContent
import app.voice.VoiceSampleState
import app.voice.WordsScreenLambda

/**
 * The Personalize tab: the setup checklist, "Only my voice", the personal dictionary and the
 * settings. The dictionary's row opens its words screen over the tab.
 */
@Composable
fun PersonalizeTab(activity: OnboardingActivity) {
    val vm = activity.viewModel
    // The words screen shows while this holds a value; its close button empties it.
    val words = remember { mutableStateOf<Any?>(null) }
    // The early return takes the checklist and cards out of the composition while the words screen
    // is up.
    if (words.value != null) {
        WordsScreenLambda(vm, words, 1).invoke(currentComposer, 0)
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        PermissionChecklist(activity)
        Spacer(Modifier.height(16.dp))
        // "Only my voice": its main button opens the voice-sample sheet.
        DictationUtils.ActionCard(null) {
            Column(Modifier.padding(18.dp)) {
                VoicePanelContent(VoiceSampleState.isFollowingVoice(activity), VoiceSampleState.hasVoiceSample(activity)).Panel(this)
            }
        }
        // The dictionary is the account's (GET /library): "Names Fol spells your way" and its count.
        if (vm.session.hasValidAccess()) {
            // Keyed on the view model, the fetch runs when the card enters the composition, not on
            // each recomposition; it runs again after the words screen closes, since the card
            // enters anew.
            LaunchedEffect(vm) { vm.fetchRemoteWords() }
            Spacer(Modifier.height(16.dp))
            DictationUtils.ActionCard(null) {
                Column(Modifier.padding(18.dp)) {
                    // The count is null while getDictionaryWords() returns null.
                    SettingsPanelContent(words, 7, vm.getDictionaryWords()?.size)(null, currentComposer, 0)
                }
            }
        }
        PersonalizeSettings(vm)
    }
}
