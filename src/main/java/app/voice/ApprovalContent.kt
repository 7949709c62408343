/*
 * Renders the body of an approval screen as a composable lambda whose layout is fixed by the kind
 * given at construction, while the shared State supplies the live value that layout reads on each
 * recomposition. Kind 0 shows a waiting spinner, a countdown and a progress bar. Kinds 1 and 2
 * draw the caller's field content, with a hint or placeholder when the field is empty. Kind 3
 * shows a badge, labels and detail text. Any other kind shows a Cancel button that runs the
 * function held in the state.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictation.DictationScreens
import app.dictation.DictationScreens.Spinner

/**
 * Draws one of five layouts picked by kind. The type held in state depends on kind: 0 reads Long
 * milliseconds, 1 a TextFieldValue, 2 and 3 a String. A mismatched type throws ClassCastException.
 */
class ApprovalContent(private val kind: Int, private val state: State<Any?>) : @Composable (Any?) -> Unit {
  @Composable
  override fun invoke(content: Any?) {
    when (kind) {
      0 -> {
        Row(verticalAlignment = Alignment.CenterVertically) {
          Spinner(null, 24.dp, 0L)
          Spacer(Modifier.width(14.0.dp))
          Text(
            "Waiting for you to approve", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.body
          )
        }
        Spacer(Modifier.height(20.0.dp))
        Text(
          "THIS REQUEST EXPIRES IN", color = ApprovalColors.textMuted, style = ApprovalTextStyles.overline
        )
        Spacer(Modifier.height(6.0.dp))
        // Negative remaining time is clamped to zero, then integer division drops the partial
        // second, so 125500 ms becomes 125 seconds, shown as 2:05.
        val seconds = ((state.value as Long).coerceAtLeast(0L) / 1000).toInt()
        // remaining time as m:ss
        Text(
          "${seconds / 60}:${
            (seconds % 60).toString().padStart(2, '0')
          }", color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline.copy(
            fontSize = 32.sp
          )
        )
        Spacer(Modifier.height(14.0.dp))
        // The bar is the remaining milliseconds over 600000, clamped to 0..1. For example, 300000
        // ms gives 0.5, and any value above 600000 gives a full bar.
        CountdownBar(((state.value as Long) / 600000f).coerceIn(0.0f, 1.0f), 5)
      }

      1 -> {
        // For kinds 1 and 2, content must be the composable field content, or the cast throws.
        val inner = content as @Composable () -> Unit
        // The hint is emitted before the field content and only while the text is empty, so typing
        // one character removes it.
        if ((state.value as TextFieldValue).text.length == 0) {
          Text(
            "Tap here, then use the Fol button.",
            color = ApprovalColors.textMuted,
            style = ApprovalTextStyles.hint
          )
        }
        inner()
      }

      2 -> {
        val inner = content as @Composable () -> Unit
        // A 999.dp corner radius is larger than half of any ordinary height, so the ends are fully
        // rounded into a pill, with a 5% foreground tint and 16 by 12 dp padding.
        Box(
          Modifier.background(
            ApprovalColors.foreground.copy(alpha = 0.05f), RoundedCornerShape(999.dp)
          ).padding(16.0.dp, 12.0.dp)
        ) {
          // Box stacks its children in order, so the placeholder is drawn first and the field
          // content draws over it.
          if ((state.value as String).length == 0) {
            Text("Add a word", color = ApprovalColors.textMuted, style = ApprovalTextStyles.placeholder)
          }
          inner()
        }
      }

      3 -> {
        Spacer(Modifier.height(24.0.dp))
        DictationScreens.IconBadge(
          ApprovalResources.badgeIcon,
          SolidColor(BadgeStyle.background),
          ApprovalColors.iconTint,
          110.dp,
          34.dp,
          54.dp,
          null
        )
        Spacer(Modifier.height(16.0.dp))
        ApprovalLabels.Title("Only you this time")
        Spacer(Modifier.height(8.0.dp))
        ApprovalLabels.Subtitle("Turn the video up, then test again.")
        Spacer(Modifier.height(18.0.dp))
        // Here the state holds the String shown as detail text.
        DictationScreens.DetailText((state.value as String), 0L)
      }

      else -> DictationScreens.ActionButton(
        "Cancel",
        ApprovalResources.cancelIcon,
        remember<() -> Unit> { {
              // remember keeps one lambda across recompositions, and it reads state.value at click
              // time, not at composition, then runs it.
              (state.value as () -> Unit)()
            } }
      )
    }
  }

}
