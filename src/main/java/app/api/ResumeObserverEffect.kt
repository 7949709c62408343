/*
 * Supplies the body of a Compose DisposableEffect that watches a lifecycle owner. When the effect
 * runs, it builds a ResumeObserver from the view model, the sign-in controller, the activity and
 * the two step states. It then registers that observer on the owner's lifecycle and returns an
 * ObserverDisposable holding the owner and the observer.
 */
package app.api

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState
import app.onboarding.OnboardingActivity
import app.voice.HomeViewModel
import app.ui.ObserverDisposable
import app.voice.ResumeObserver
import app.voice.SignInController
import app.voice.OnboardingStep
import app.voice.StateMarker

/** Effect body that registers a ResumeObserver on the owner's lifecycle. */
internal class ResumeObserverEffect(
    private val owner: LifecycleOwner,
    private val vm: HomeViewModel,
    private val upgrade: SignInController,
    private val activity: OnboardingActivity,
    private val accountStep: MutableState<StateMarker>,
    private val onboardingStep: MutableState<OnboardingStep?>,
) : (DisposableEffectScope) -> ObserverDisposable {
    override fun invoke(scope: DisposableEffectScope): ObserverDisposable {
        // A new observer is created and added each time the effect runs.
        val observer = ResumeObserver(vm, upgrade, activity, accountStep, onboardingStep)
        owner.lifecycle.addObserver(observer)
        return ObserverDisposable(owner, 0, observer)
    }
}
