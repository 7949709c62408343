// Obfuscated androidx.compose.animation.core name still used by DictationUtils: `m.B_2` = EasingKt's easings, of which
// only `c` = LinearEasing is left in use (the app's endlessly restarted sine phase and 17 s drift).
package m

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

/** `m.B_2` = EasingKt; `c` = LinearEasing. */
object B_2 {
    @JvmField val c: Easing = LinearEasing
}
