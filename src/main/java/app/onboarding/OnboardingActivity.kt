/*
 * Builds the shared view model and sign-in controller in onCreate, then sets the first account
 * step from the controller's session and the first onboarding step from the stored onboarded flag.
 * The content switches between the home panel and the onboarding panel by reading onboardingStep,
 * and a resume observer set up through DisposableEffect receives both step states to refresh on
 * each resume.
 */
package app.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.ResumeObserverEffect
import app.voice.AccountStep
import app.voice.HomeTab
import app.voice.HomeViewModel
import app.voice.NoAccountStep
import app.voice.DeletionState
import app.voice.OnboardingStep
import app.voice.PanelContent
import app.voice.OnboardingPanelContent
import app.voice.StateMarker
import app.voice.SignInController

/**
 * The launcher activity. It runs the onboarding while the `onboarded` preference is false, then
 * the home screen. One [HomeViewModel] and one [SignInController] serve every screen; the states
 * the screens share live here.
 */
class OnboardingActivity : ComponentActivity() {
    /**
     * Both lateinit fields are set at the start of onCreate; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeViewModel
    lateinit var upgrade: SignInController

    /** The home tab showing. */
    val tab: MutableState<HomeTab> = mutableStateOf(HomeTab.History)

    /** The account part of the home screen: no account, a sign-in on its way, or signed in. */
    lateinit var accountStep: MutableState<StateMarker>

    /** The onboarding step; [OnboardingStep.Done] shows the home screen. */
    lateinit var onboardingStep: MutableState<OnboardingStep?>

    /** While the account is being deleted (inProgress) and what went wrong (error). */
    val deletion = DeletionState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = HomeViewModel(this)
        upgrade = SignInController(this)
        val session = upgrade.session
        // The account step is fixed from the session only here; later changes come through the
        // resume observer, which is handed this state.
        accountStep = mutableStateOf(if (session.hasValidAccess()) AccountStep(session.getEmail()) else NoAccountStep)
        val onboarded = viewModel.prefs.prefs.getBoolean("onboarded", false)
        // Example: a fresh install has no onboarded key, so the default false starts at
        // Permissions; once the key is true the activity opens straight on the home screen.
        onboardingStep = mutableStateOf(if (onboarded) OnboardingStep.Done else OnboardingStep.Permissions)
        setContent {
            // Each resume refreshes the permissions, the lines and the account step.
            DisposableEffect(this) {
                // Keyed on the activity, so the observer is set up once for this content and not
                // on each recomposition.
                ResumeObserverEffect(this@OnboardingActivity, viewModel, upgrade, this@OnboardingActivity, accountStep, onboardingStep)(this)
            }
            // Because onboardingStep.value is read here, writing Done from a step switches to the
            // home screen without restarting the activity.
            if (onboardingStep.value == OnboardingStep.Done) PanelContent() else OnboardingPanelContent()
        }
    }
}
