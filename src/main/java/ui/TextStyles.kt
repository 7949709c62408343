/*
 * Six fixed TextStyle values from display down to overline, marked @JvmField so Java reads them as
 * static fields with no getter. Each sets a size and line height; body and caption leave the
 * weight at its default.
 */
package ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the home screen, the playground and the bubble's panels. */
object TextStyles {
    @JvmField val display = TextStyle(fontSize = 30.sp, lineHeight = 36.sp, fontWeight = FontWeight.Bold)
    @JvmField val title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    @JvmField val body = TextStyle(fontSize = 15.sp, lineHeight = 21.sp)
    @JvmField val label = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    @JvmField val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    @JvmField val overline = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.8.sp)
}
