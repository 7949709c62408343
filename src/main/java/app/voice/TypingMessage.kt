/*
 * Renders a two-line typing demo. The top line is a muted transcript of a spoken sentence,
 * revealed up to a character budget taken from typedWidth. Below it, a cleaned-up version of the
 * sentence is revealed in proportion to highlightProgress. The transcript is built from pieces
 * appended in order through one shared counter, and the true flag is passed only for the filler
 * pieces. A thin accent bar acts as a caret while the lower text is partly shown.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

/**
 * Both values are treated as fractions: typedWidth of the transcript length and highlightProgress
 * of the cleaned sentence length.
 */
class TypingMessage(private val typedWidth: Float, private val highlightProgress: Float) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    val mod = Modifier.fillMaxWidth().padding(16.0.dp)
    Column(mod) {
      // 71 is the combined length of the seven appended pieces, so a typedWidth of 0.5 gives a
      // budget of 35 characters.
      val shown = (typedWidth * 71).toInt()
      val body = buildAnnotatedString {
        // shared across all parts so the shown budget spans the whole sentence
        val consumed = Ref.IntRef()
        appendTyped(consumed, shown, this, "so ", false)
        appendTyped(consumed, shown, this, "um,", true)
        appendTyped(consumed, shown, this, " can we move Thursday to, ", false)
        appendTyped(consumed, shown, this, "like,", true)
        appendTyped(consumed, shown, this, " 4pm? I'll ", false)
        appendTyped(consumed, shown, this, "kind of", true)
        appendTyped(consumed, shown, this, " bring the deck.", false)
      }
      Text(
        body,
        color = ApprovalColors.textMuted,
        maxLines = 2,
        style = ApprovalTextStyles.caption.copy(fontSize = 13.5.sp)
      )
      Spacer(Modifier.height(10.0.dp))
      Row(
        verticalAlignment = Alignment.Bottom
      ) {
        // 49 is the length of this sentence, so a progress of 0.5 shows its first 24 characters,
        // and any value of 1 or more shows it whole because take stops at the end.
        val burstText = "Can we move Thursday to 4pm? I'll bring the deck.".take((49 * highlightProgress).toInt())
        Text(
          burstText,
          color = ApprovalColors.textPrimary,
          maxLines = 2,
          style = ApprovalTextStyles.body.copy(fontSize = 16.5.sp)
        )
        // The caret shows only while the reveal is strictly in progress, so it is hidden at 0 and
        // once the sentence is complete.
        if (highlightProgress > 0.0f && highlightProgress < 1.0f) {
          Box(
            Modifier.padding(bottom = 3.0.dp).size(2.0.dp, 17.0.dp).background(
              ApprovalColors.accent, RectangleShape
            )
          )
        }
      }
    }
  }

}
