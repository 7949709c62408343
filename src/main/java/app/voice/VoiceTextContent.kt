/*
 * Renders a title and subtitle in one of three layouts picked by kind: a padded column, that same
 * column inside a fixed-width shadowed card, or a row that ends in a chevron. The card reuses the
 * column by building a new instance with kind 0, so both share the same text styles.
 */
package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.taltalin.android.R

class VoiceTextContent(
    private val title: String,
    private val kind: Int,
    private val subtitle: String,
) {
    @Composable
    fun Content() {
        when (kind) {
            // Kind 0 stacks the title above the subtitle, and the fixed 19 sp line height keeps
            // multi-line subtitles evenly spaced.
            0 -> Column(Modifier.padding(14.dp)) {
                Text(title, style = ApprovalTextStyles.titleLarge, color = ApprovalColors.textPrimary)
                Spacer(Modifier.height(7.dp))
                Text(
                    subtitle,
                    style = ApprovalTextStyles.titleMedium.copy(lineHeight = 19.sp),
                    color = ApprovalColors.textSecondary,
                )
            }
            // Kind 1 fixes the width at 250 dp. The shadow and the surface use the same 16 dp
            // rounded shape so the shadow follows the corners, and the shadow does not clip.
            1 -> Surface(
                modifier = Modifier
                    .width(250.dp)
                    .shadow(7.dp, RoundedCornerShape(16.dp), false, ApprovalColors.shadow, ApprovalColors.shadow),
                shape = RoundedCornerShape(16.dp),
                color = ApprovalColors.surface,
            ) {
                // Card around the padded title/subtitle block.
                VoiceTextContent(title, 0, subtitle).Content()
            }
            else -> Row(
                Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(title, style = ApprovalTextStyles.titleLarge, color = ApprovalColors.textPrimary)
                // The weighted spacer takes all leftover width and pushes the subtitle and chevron
                // to the trailing edge; any kind other than 0 or 1 uses this layout.
                Spacer(Modifier.weight(1f))
                Text(subtitle, style = ApprovalTextStyles.titleMedium, color = ApprovalColors.textMuted)
                Spacer(Modifier.width(10.dp))
                // The chevron drawable is turned a quarter turn counterclockwise and, like the
                // icon in IconRowContent, carries no content description.
                Icon(
                    painterResource(R.drawable.ic_chevron),
                    null,
                    Modifier.size(17.dp).rotate(-90f),
                    tint = ApprovalColors.textMuted,
                )
            }
        }
    }
}
