// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.voice.ApprovalColors

/**
 * The bubble as the settings preview draws it: a round button [size] dp across that swells a
 * little and settles again as [phase] runs from 0 to 1.
 */
@Composable
fun BubbleOrb(size: Float, phase: Float) {
    val swell = 1f + 0.06f * (1f - Math.abs(2f * phase - 1f))
    Box(Modifier.size(size.dp).scale(swell).background(ApprovalColors.accent, RoundedCornerShape(999.dp)))
}
