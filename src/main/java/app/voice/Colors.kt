/*
 * Defines one internal palette, Ink, and public name sets that map screen roles onto it.
 * ApprovalColors, ColorTokens and FigureColors hold no colour of their own: each entry aliases an
 * Ink value, some with a lower alpha through copy. A change made in Ink therefore reaches every
 * alias at once. ColorTokens also carries one composable chip label among its colours.
 */
package app.voice

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The few colours the app is drawn in; the objects below name them the way their screens do. */
internal object Ink {
    /**
     * These are the only raw colour values; every name below resolves to one of them.
     */
    val primary = Color(0xFF1D1B22)
    val secondary = Color(0xFF4A4754)
    val muted = Color(0xFF75717F)
    val faint = Color(0xFFA29EAB)
    val accent = Color(0xFF4B3FD9)
    val accentSoft = Color(0xFFE6E3FB)
    val onAccent = Color(0xFFFFFFFF)
    val surface = Color(0xFFFFFFFF)
    val background = Color(0xFFF6F5F9)
    val line = Color(0xFFDCD9E3)
    val warning = Color(0xFFB45F06)
    val error = Color(0xFFC0362C)
    val positive = Color(0xFF2E7D4F)
    val shadow = Color(0x29000000)
}

/**
 * Many names share one value; for example, textPrimary, foreground, content and title all give
 * Ink.primary, so they cannot be recoloured apart here.
 */
object ApprovalColors {
    val textPrimary = Ink.primary
    val foreground = Ink.primary
    val content = Ink.primary
    val title = Ink.primary
    val textSecondary = Ink.secondary
    val bodyText = Ink.secondary
    val body = Ink.secondary
    val textMuted = Ink.muted
    val muted = Ink.muted
    val iconTint = Ink.muted
    val textTertiary = Ink.faint
    val closeMark = Ink.muted
    val accent = Ink.accent
    val accentText = Ink.accent
    val primary = Ink.accent
    val link = Ink.accent
    val indicator = Ink.accent
    val checkBackground = Ink.accent
    val secondaryAccent = Ink.accentSoft
    val badgeBackground = Ink.accentSoft
    /**
     * The halo is the accent at 32% and 16% opacity, the stronger one exactly twice the weaker.
     */
    val haloStrong = Ink.accent.copy(alpha = 0.32f)
    val haloMid = Ink.accent.copy(alpha = 0.16f)
    val onAccent = Ink.onAccent
    val checkMark = Ink.onAccent
    @get:JvmName("getPrimaryEnabled") val primaryEnabled = Ink.accent
    /**
     * Enabled and disabled pairs differ only as accent against faint, so a disabled primary button
     * and a disabled secondary one get the same colour.
     */
    @get:JvmName("getPrimaryDisabled") val primaryDisabled = Ink.faint
    @get:JvmName("getSecondaryEnabled") val secondaryEnabled = Ink.accent
    @get:JvmName("getSecondaryDisabled") val secondaryDisabled = Ink.faint
    val secondaryButtonBackground = Ink.accentSoft
    val secondaryButtonContent = Ink.accent
    val surface = Ink.surface
    val cardBackground = Ink.surface
    val dialogBackground = Ink.surface
    val background = Ink.background
    val outline = Ink.line
    val shadow = Ink.shadow
    val warning = Ink.warning
    val nearLimit = Ink.warning
    val attention = Ink.warning
    val noticeText = Ink.warning
    val noticeDot = Ink.warning
    val error = Ink.error
    val negativeColor = Ink.error
}

/**
 * Overlaps ApprovalColors over the same palette; for example, both objects' textMuted resolve to
 * Ink.muted.
 */
object ColorTokens {
    val textPrimary = Ink.primary
    val ink = Ink.primary
    val iconPrimary = Ink.primary
    val textSecondary = Ink.secondary
    val statusText = Ink.secondary
    val textMuted = Ink.muted
    val muted = Ink.muted
    val iconMuted = Ink.muted
    val textHint = Ink.faint
    val subtle = Ink.line
    val ringTrack = Ink.line
    @get:JvmName("getAccent") val accent = Ink.accent
    val brand = Ink.accent
    val action = Ink.accent
    val iconAccent = Ink.accent
    val indicator = Ink.accent
    /** The label of an improved line's answer chip (a chip's content, not a colour). */
    val improvedLabel: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.material3.Text(
            "Answer",
            androidx.compose.ui.Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = Ink.accent,
            style = ApprovalTextStyles.caption,
        )
    }
    val highlight = Ink.accentSoft
    val chipSelected = Ink.accentSoft
    val sheetBackground = Ink.surface
    val surfaceMuted = Ink.background
    val cardShadow = Ink.shadow
    val positive = Ink.positive
    val syncedIcon = Ink.positive
    /**
     * The synced icon's background is the positive colour at 14% opacity, under the icon drawn in
     * the full colour.
     */
    val syncedIconBackground = Ink.positive.copy(alpha = 0.14f)
    val caution = Ink.warning
}

/** The recording indicator's figure: its rings from large to small, and the lit one. */
object FigureColors {
    /**
     * The rings differ only in the opacity of one accent hue: large 14%, medium 28% (twice large),
     * small fully opaque.
     */
    val large = Ink.accent.copy(alpha = 0.14f)
    val medium = Ink.accent.copy(alpha = 0.28f)
    val small = Ink.accent
    val highlight = Ink.onAccent
}
