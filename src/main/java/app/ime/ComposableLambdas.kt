package app.ime

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles

/** The fixed content lambdas of the sound picker. */
object ComposableLambdas {
    /** The picker's "Done" pill. */
    val pillButtonContent: @Composable () -> Unit = {
        Text(
            "Done",
            Modifier.fillMaxWidth().padding(vertical = 14.dp),
            color = ApprovalColors.onAccent,
            textAlign = TextAlign.Center,
            style = ApprovalTextStyles.label,
        )
    }
}
