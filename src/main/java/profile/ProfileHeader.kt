package profile

import androidx.compose.runtime.Composable
import app.extras.OptionRow

/** The account card's header row (OptionRowLambda kind 0). */
object ProfileHeader {
    /** [title] over [subtitle], with the switch showing [checked]; a tap calls [onClick]. */
    @JvmStatic
    @Composable
    fun Header(title: String, subtitle: String, checked: Boolean, onClick: () -> Unit) = OptionRow(title, subtitle, checked, onClick)
}
