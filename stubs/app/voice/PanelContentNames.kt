// Names SettingsPanelContent2 uses without a package: `ComposableLambda` = a composable `() -> Unit`
// content lambda; `BinaryCallback` = a restart body (composer, changed) that draws in the caller's
// composition, so its invoke is a composable function.
package app.voice

import androidx.compose.runtime.Composable

typealias ComposableLambda = @Composable () -> Unit

interface BinaryCallback {
    @Composable
    fun invoke(composer: Any?, changed: Any?): Any
}
