package app.voice

import androidx.compose.runtime.MutableState

private suspend fun resetSync(doResetSync: UpgradeController, onProgress: MutableState<Any?>) {
    // This suspends for as long as collect runs, reporting through onProgress.
    doResetSync.collect(StateSetter(onProgress, 3))
}
