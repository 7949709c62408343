/*
 * Runs one click action chosen by an integer tag, holding three untyped slots whose meaning
 * changes with each tag. Each branch of invoke casts the slots back to the types it needs, so a
 * caller must pass objects of exactly those types or the cast throws a ClassCastException. The two
 * secondary constructors only reorder their arguments into the primary slots. perform pre-fills
 * tag 6's text field and then calls invoke.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.stats.RecordingStore
import app.taltalin.android.service.notifyUnsentDictations
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.stats.RecordingEntry
import app.stats.Language
import app.audio.MicInfo
import app.stats.SettingsStore
import app.onboarding.OnboardingActivity

// One of several click actions, chosen by tag; each tag reads target, payload and viewModel differently.
class ActionRunner(
    private val target: Any,
    private val payload: Any,
    private val viewModel: Any?,
    private val tag: Int,
) : () -> Unit {
    /**
     * Moves viewModel into the third slot, so target and payload keep their positions.
     */
    constructor(viewModel: HomeViewModel, target: Any, payload: MutableState<*>, tag: Int) :
        this(target, payload, viewModel, tag)

    /**
     * Puts the scope in the target slot, where tags 6, 7 and the fallback branch read their
     * CoroutineScope.
     */
    constructor(scope: CoroutineScope, viewModel: HomeViewModel, payload: Any, tag: Int) :
        this(scope, payload, viewModel, tag)

    /** Runs the action for [text]: the text field tag 6 saves from gets [text] first. */
    fun perform(text: String) {
        // Example: perform("hello") with tag 6 writes hello into the field, then invoke reads it
        // back, clears the field and saves it; every other tag ignores text.
        if (tag == 6) {
            @Suppress("UNCHECKED_CAST")
            (payload as MutableState<String>).value = text
        }
        invoke()
    }

    override fun invoke() {
        when (tag) {
            0 -> {
                val activity = target as OnboardingActivity
                val holder = payload as SyncState
                val vm = viewModel as HomeViewModel
                // Launching on the activity's lifecycleScope ties this call to that activity and
                // cancels it when the activity is destroyed.
                activity.lifecycleScope.launch { vm.setSyncState(holder) }
            }
            1 -> {
                val scope = target as CoroutineScope
                val player = payload as SpeechPlayer
                val message = viewModel as ReadAloudState
                scope.launch { player.playAgain(message) }
            }
            2 -> {
                val entry = target as MicInfo
                val settings = payload as SettingsStore
                val selected = viewModel as MutableState<MicInfo?>
                // A null key removes the stored microphone entry rather than writing a value.
                val key = entry.key()
                val editor = settings.prefs.edit()
                if (key == null) editor.remove("microphone") else editor.putString("microphone", key)
                editor.apply()
                // The picked flag is set in a second edit even when the key was removed, so
                // choosing a microphone with no key still counts as a choice; the shared selection
                // is updated last.
                settings.prefs.edit().putBoolean("microphonePicked", true).apply()
                selected.value = entry
            }
            3 -> {
                val settings = target as SettingsStore
                val onChange = payload as () -> Unit
                val draft = viewModel as MutableState<Language>
                // The draft language reaches settings only here, and onChange runs afterwards so
                // the caller sees the stored value.
                settings.setLanguage(draft.value)
                onChange()
            }
            4 -> {
                val vm = viewModel as HomeViewModel
                val onSignedOut = target as () -> Unit
                val isSigningOut = payload as MutableState<Boolean>
                // Records the change as epoch milliseconds under syncChangedAt before running the
                // callback; isSigningOut is cleared only after the callback returns.
                vm.prefs.prefs.edit().putLong("syncChangedAt", System.currentTimeMillis()).apply()
                onSignedOut()
                isSigningOut.value = false
            }
            5 -> {
                val vm = viewModel as HomeViewModel
                val entry = target as RecordingEntry
                val confirmDelete = payload as MutableState<Any?>
                val context = vm.appContext
                // After the delete, the list is emptied and reloaded so the screen matches the
                // store, the unsent-dictation notification is refreshed, and finally the
                // confirmation is dismissed by setting it to null.
                RecordingStore(context).delete(entry.id)
                vm.unsentRecordings.value = emptyList()
                vm.loadUnsentRecordings()
                context.notifyUnsentDictations()
                confirmDelete.value = null
            }
            6 -> {
                val scope = target as CoroutineScope
                val field = payload as MutableState<String>
                val vm = viewModel as HomeViewModel
                // The text is captured and the field cleared before launching, so the coroutine
                // saves the old value even though the field is already empty.
                val text = field.value
                field.value = ""
                scope.launch { vm.saveWord(text) }
            }
            7 -> {
                val scope = target as CoroutineScope
                val vm = viewModel as HomeViewModel
                val context = payload as android.content.Context
                // The Context travels in the payload slot because this branch needs it to open the
                // account page.
                scope.launch { vm.openAccountPage(context) }
            }
            else -> {
                // Any tag outside 0 to 7 lands here, so target must be a CoroutineScope, viewModel
                // a HomeViewModel and payload a String.
                val scope = target as CoroutineScope
                val vm = viewModel as HomeViewModel
                val code = payload as String
                scope.launch { vm.refreshAccount() }
            }
        }
    }
}
