/*
 * Draws a header row, centred vertically: a 44 dp MascotFace, a 12 dp gap and the "Your account"
 * headline. The overload that takes changed and a composer runs the same composable inside
 * composeThreaded, for callers that hold a composer.
 */
package profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.dictation.composeThreaded
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** The profile page's pieces (DispatchFunction kinds 4 and 5). */
object ProfileScreen {
    /** The page's header: the account's avatar and its title. */
    @Composable
    fun ProfileHeader() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            DictationUtils.MascotFace(44.dp)
            Spacer(Modifier.width(12.dp))
            // The headline is fixed text, not taken from the account.
            Text("Your account", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
        }
    }

    /** [ProfileHeader] as the restart block calls it: (changed, composer). */
    @JvmStatic
    fun ProfileHeader(changed: Int, composer: Composer) = composeThreaded(composer) { ProfileHeader() }
}
