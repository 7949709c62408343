package app.voice

import androidx.compose.runtime.MutableState

private suspend fun resetSync(controller: SignInController, onProgress: MutableState<Any?>) {
    // This suspends for as long as runBrowserSignIn runs, reporting through onProgress.
    controller.runBrowserSignIn(StateSetter(onProgress, 3))
}
