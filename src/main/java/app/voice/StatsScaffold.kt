/*
 * Shared frame and placeholder for the stats pages. statsScaffold gives every page full width and
 * statsHeight, with content centred both ways. placeholderBar draws a faint block of a given dp
 * size. Because the height is held in one value, every page built on the scaffold is the same
 * height.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.dictation.composeThreaded

// The stats pages' frame and placeholder bar; the onboarding's
// placeholders draw with them too.

val statsHeight = 178.dp

/**
 * width and height are plain floats read as dp.
 */
@Composable
fun placeholderBar(width: Float, height: Float, shape: Shape = RoundedCornerShape(999.dp)) {
    // The box is clipped to shape before the background is drawn, so the rectangle background
    // shows only inside the shape. Alpha 0.05 keeps it faint.
    Box(
        modifier = Modifier.size(width.dp, height.dp).clip(shape)
            .background(color = ApprovalColors.foreground.copy(alpha = 0.05f), shape = RectangleShape))
}

/**
 * The fixed 178dp column shared by every stats page, with its content
 * centred.
 */
@Composable
fun statsScaffold(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().height(statsHeight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Content runs in the column's scope, so callers can use ColumnScope modifiers in it.
        content()
    }
}
