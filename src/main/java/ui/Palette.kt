/*
 * Fixed ARGB colours as Compose Color values. Many names share one value (ink, text, textPrimary
 * and heading are the same), yet each is its own property, so changing one leaves the others as
 * they are.
 */
package ui

import androidx.compose.ui.graphics.Color

/** Colours of the home screen, the playground and the bubble's panels. */
object Palette {
    val ink = Color(0xFF1D1B22)
    val text = Color(0xFF1D1B22)
    val textPrimary = Color(0xFF1D1B22)
    val heading = Color(0xFF1D1B22)
    val body = Color(0xFF4A4754)
    val textSecondary = Color(0xFF4A4754)
    val textMuted = Color(0xFF75717F)
    val accent = Color(0xFF4B3FD9)
    val textAccent = Color(0xFF4B3FD9)
    val indicator = Color(0xFF4B3FD9)
    val cursor = Color(0xFF4B3FD9)
    val wave = Color(0xFF4B3FD9)
    val thumb = Color(0xFF4B3FD9)
    val highlight = Color(0xFFE6E3FB)
    val badge = Color(0xFF4B3FD9)
    val onBadge = Color(0xFFFFFFFF)
    val eye = Color(0xFFFFFFFF)
    val card = Color(0xFFFFFFFF)
    val surface = Color(0xFFF6F5F9)
    val bubbleCorner = Color(0xFFE6E3FB)
    val gradientStart = Color(0xFFEDEBFC)
    val gradientEnd = Color(0xFFF9F3EC)
    /**
     * Alpha 0x66 is 102 of 255, so the scrim is black at 40 percent.
     */
    val scrim = Color(0x66000000)
}
