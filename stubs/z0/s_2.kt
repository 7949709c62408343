// `z0.s_2` = androidx.compose.ui.semantics.SemanticsPropertiesKt (the semantics property setters).
package z0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

object s_2 {
    /** `s_2.d(receiver, text)` = `receiver.contentDescription = text` */
    @JvmStatic
    fun d(receiver: SemanticsPropertyReceiver, value: String) {
        receiver.contentDescription = value
    }
}
