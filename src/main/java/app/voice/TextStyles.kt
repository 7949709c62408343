/*
 * Defines the type scale once in Type and exposes its steps under the names each group of screens
 * uses, through ApprovalTextStyles, AppTypography and TypeScale. Each alias refers to the same
 * TextStyle instance as its Type step, so a change in Type reaches every name that points at it.
 * The only derived styles are the two bodyLarge entries, and each is a copy of itemTitle with
 * normal weight.
 */
package app.voice

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's type scale; the objects below name its steps the way their screens do. */
internal object Type {
    val display = TextStyle(fontSize = 34.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
    val headline = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.SemiBold)
    val title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    val itemTitle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 15.sp, lineHeight = 21.sp)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    /**
     * Letter spacing is set only on this step; the others keep the TextStyle default.
     */
    val overline = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.8.sp)
}

object ApprovalTextStyles {
    @JvmField val headline = Type.headline
    @JvmField val titleLarge = Type.headline
    @JvmField val title = Type.title
    @JvmField val heading = Type.title
    @JvmField val sectionTitle = Type.title
    @JvmField val titleMedium = Type.itemTitle
    @JvmField val itemTitle = Type.itemTitle
    @JvmField val rowTitle = Type.itemTitle
    /**
     * The copy keeps itemTitle's 16 sp size and 22 sp line height but not its Medium weight.
     */
    @JvmField val bodyLarge = Type.itemTitle.copy(fontWeight = FontWeight.Normal)
    @JvmField val body = Type.body
    @JvmField val bodyMedium = Type.body
    @JvmField val placeholder = Type.body
    @JvmField val label = Type.label
    @JvmField val caption = Type.caption
    @JvmField val itemSubtitle = Type.caption
    @JvmField val hint = Type.caption
    @JvmField val overline = Type.overline
}

object AppTypography {
    @JvmField val display = Type.display
    @JvmField val headline = Type.headline
    @JvmField val title = Type.title
    @JvmField val bodyLarge = Type.itemTitle.copy(fontWeight = FontWeight.Normal)
    @JvmField val body = Type.body
    @JvmField val bodySmall = Type.caption
    @JvmField val label = Type.label
    @JvmField val button = Type.label
    @JvmField val caption = Type.caption
}

object TypeScale {
    @JvmField val headline = Type.headline
    @JvmField val title = Type.title
    @JvmField val emphasis = Type.label
    @JvmField val body = Type.body
}
