// `BinaryCallback`, the type SettingsPanelFrame implements: a restart body (composer, changed) that draws in the
// caller's composition, so its invoke is a composable function.
package app.voice

import androidx.compose.runtime.Composable

interface BinaryCallback {
    @Composable
    fun invoke(composer: Any?, changed: Any?): Any
}
