/*
 * Renders one of three small pieces of UI chosen by kind: an icon whose content description is the
 * text, a padded text label, or a titled section that shows the text with a placeholder when it is
 * blank. The instance itself is the composable lambda, so it can be passed wherever a @Composable
 * () -> Unit is expected and rendered by invoking it.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictation.DictationScreens
import app.taltalin.android.R

class LabelComposable(
    val text: String,
    val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any kind other than 0 or 1, for example 2 or -1, falls through to the titled section.
        when (this.kind) {
            0 -> {
                Icon(
                    painter = painterResource(R.drawable.ic_label),
                    contentDescription = this.text,
                    modifier = Modifier.padding(4.dp).size(15.dp),
                    tint = ApprovalColors.content
                )
            }
            1 -> {
                Text(
                    this.text,
                    Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = ApprovalColors.content,
                    style = ApprovalTextStyles.label
                )
            }
            else -> {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                    DictationScreens.SectionTitle("Fol types", null, false)
                    Spacer(Modifier.height(8.dp))
                    // isBlank also treats whitespace-only text as empty, so a text of "   " shows
                    // the placeholder Nothing instead of an invisible line.
                    val shown = if (this@LabelComposable.text.isBlank()) "Nothing" else this@LabelComposable.text
                    Text(
                        shown,
                        color = ApprovalColors.textPrimary,
                        style = ApprovalTextStyles.body.copy(fontSize = 16.sp, lineHeight = 24.sp)
                    )
                }
            }
        }
    }
}
