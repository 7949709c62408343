/*
 * A composable content lambda that shows an icon badge above a semibold label, both centred in a
 * padded column. It can skip rebuilding when the composer reports nothing changed.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens.IconBadge
import app.dictation.composeThreaded

/** Centred icon badge with a label underneath. */
internal class WordLabel(
  private val icon: ImageVector,
  private val color: Color,
  private val tint: Color,
  private val text: String,
) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // When the low two bits of changed equal 2 and the composer is skipping, skipToGroupEnd reuses
    // the earlier output. Any other combination emits the content again.
    if (changed and 3 != 2 || !composer.skipping) {
      composeThreaded(composer) {
      val modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
      Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        IconBadge(icon, SolidColor(color), tint, 48, 16.dp, 24, null)
        Spacer(modifier = Modifier.height(8.dp))
        // The label's colour and style come from ApprovalColors and ApprovalTextStyles. The passed
        // color and tint only reach the badge.
        Text(
          text = text,
          color = ApprovalColors.textPrimary,
          style = ApprovalTextStyles.body.copy(fontWeight = FontWeight.SemiBold),
        )
      }
      }
    } else composer.skipToGroupEnd()
  }
}
