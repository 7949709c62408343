/*
 * Renders a still preview of the dictation overlay in one row: two faint placeholder text bars,
 * then an animated orb, then a vertical pill holding a close mark, two dots, six level bars and a
 * check circle. The surface argument picks which of the two overlay styles is drawn at full
 * opacity while the other is faded. bubbleAlpha affects only the orb, scale multiplies the pill's
 * sizes, spacings and font sizes, and barColor tints only the level bars. The only moving part is
 * a looping 0-to-1 value passed to BubbleOrb.
 */
package app.voice

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extras.BubbleOrb

@Composable
internal fun DictationOverlayContent(
    surface: String,
    bubbleAlpha: Float,
    scale: Float,
    orbSize: Float,
    barColor: Color
) {
    Row(
        Modifier.padding(horizontal = 18.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the placeholder column whatever width remains after the orb, the pill
        // and the fixed spacers, so the fractions 0.9 and 0.65 below are of that leftover width.
        Column(Modifier.weight(1f)) {
            // A 999 dp radius is far more than half the 9 dp height, so the corners are clamped
            // into a full capsule; the dots, bars and check circle below are rounded the same way.
            Box(
                Modifier.fillMaxWidth(0.9f)
                    .height(9.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(ApprovalColors.accent.copy(alpha = 0.13f))
            )
            Spacer(Modifier.height(8.dp))
            Box(
                Modifier.fillMaxWidth(0.65f)
                    .height(9.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(ApprovalColors.accent.copy(alpha = 0.09f))
            )
        }
        Spacer(Modifier.width(20.dp))
        val fan = rememberInfiniteTransition("fan")
        // The value runs from 0 to 1 over 1200 ms and jumps back to 0 each cycle, because
        // infiniteRepeatable restarts by default.
        val fanT = fan.animateFloat(
            0f,
            1f,
            infiniteRepeatable(
                keyframes {
                    durationMillis = 1200
                }
            ),
            "fanT"
        )
        // The chosen surface is drawn at full opacity, the other one faded.
        Column(
            Modifier.alpha(if (surface == "bubble") bubbleAlpha else bubbleAlpha * 0.35f),
            horizontalAlignment = Alignment.End
        ) {
            // Reading fanT.value during composition makes this part recompose on every animation
            // frame, so the orb always gets the current phase.
            BubbleOrb(orbSize, fanT.value)
        }
        Spacer(Modifier.width(14.dp))
        // The pill's opacity ignores bubbleAlpha: it is 1 only when surface is exactly "pill", so
        // any other string fades both previews. At scale 1 the pill is 52 by 158 dp with a 26 dp
        // corner, half its width, so its ends are round; at scale 0.5 it is 26 by 79 dp with a 13
        // dp corner.
        Column(
            Modifier.alpha(if (surface == "pill") 1f else 0.35f)
                .size((52 * scale).dp, (158 * scale).dp)
                .clip(RoundedCornerShape((26 * scale).dp))
                .background(ApprovalColors.accent)
                .padding(vertical = (7 * scale).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "\u00d7",
                color = ApprovalColors.closeMark,
                style = ApprovalTextStyles.label.copy(fontSize = 17.sp * scale)
            )
            Spacer(Modifier.height((4 * scale).dp))
            Row(
                Modifier.size((30 * scale).dp, (24 * scale).dp),
                horizontalArrangement = Arrangement.spacedBy((7 * scale).dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(2) {
                    Box(
                        Modifier.size((7 * scale).dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(ApprovalColors.muted)
                    )
                }
            }
            Spacer(Modifier.height((6 * scale).dp))
            Row(
                Modifier.height((46 * scale).dp),
                horizontalArrangement = Arrangement.spacedBy((3 * scale).dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each fraction sets one bar's height as a share of 40 dp times scale. For
                // example, 0.35 at scale 1 gives 14 dp and 1 gives 40 dp, which fits inside the 46
                // dp row.
                listOf(0.35f, 0.7f, 1f, 0.55f, 0.8f, 0.45f).forEach { fraction ->
                    Box(
                        Modifier.size((4 * scale).dp, (40 * scale * fraction).dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(barColor)
                    )
                }
            }
            Spacer(Modifier.height((6 * scale).dp))
            Box(
                Modifier.size((36 * scale).dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(ApprovalColors.checkBackground),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "\u2713",
                    color = ApprovalColors.checkMark,
                    style = ApprovalTextStyles.label.copy(fontSize = 17.sp * scale)
                )
            }
        }
    }
}
