// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.HomeViewModel

/**
 * The account question: the lines synced with the account ([onChoose] true) or kept on this phone
 * (false). Signed in, it names the account.
 */
@Composable
fun syncChoice(viewModel: HomeViewModel, onChoose: (Boolean) -> Any?, onLater: () -> Any?) {
    val email = viewModel.session.getEmail()
    Column(Modifier.fillMaxWidth()) {
        Text("Keep your lines in your account?", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
        Spacer(Modifier.height(8.dp))
        Text(
            (if (email != null) "Synced lines go to $email and show on every device you sign in on." else "Synced lines show on every device you sign in on.") +
                " Kept here, they never leave this phone.",
            color = ApprovalColors.textSecondary, style = ApprovalTextStyles.body,
        )
        Spacer(Modifier.height(20.dp))
        DictationUtils.PillButton("Sync them", true, Modifier.fillMaxWidth()) { onChoose(true) }
        Spacer(Modifier.height(10.dp))
        DictationUtils.PillButton("Keep them on this phone", false, Modifier.fillMaxWidth()) { onChoose(false) }
        Spacer(Modifier.height(10.dp))
        DictationUtils.PillButton("Not now", false, Modifier.fillMaxWidth()) { onLater() }
    }
}
