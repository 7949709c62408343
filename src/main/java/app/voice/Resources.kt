/*
 * Icon and style tables for the voice screens. IconSet builds each icon lazily through IconFactory
 * from a fixed kind number, so an icon is created on first use and then shared. The other objects
 * only point at those lazies, at Ink colours or at text styles. Several names share one icon:
 * close serves as the error, secondary and cancel icon, and mic as both the record icon and the
 * read-aloud header.
 */
package app.voice

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.api.IconFactory

/** The app's icons, built once by [IconFactory] from their kinds (8 to 22). */
internal object IconSet {
    /**
     * The result of IconFactory(kind)() is cast to ImageVector. A kind that yields anything else
     * therefore throws ClassCastException on first access rather than at startup.
     */
    private fun icon(kind: Int): Lazy<ImageVector> = lazy { IconFactory(kind)() as ImageVector }

    val mic = icon(8)
    val tv = icon(9)
    val person = icon(10)
    val people = icon(11)
    val bolt = icon(12)
    val clock = icon(13)
    val trash = icon(14)
    val arrow = icon(15)
    val later = icon(16)
    val check = icon(17)
    val ear = icon(18)
    val play = icon(19)
    val stop = icon(20)
    val redo = icon(21)
    val close = icon(22)
}

/** The icons and button styles of the voice-sample and approval screens. */
object ApprovalResources {
    /** The voice test could not be checked. */
    fun errorIcon(): ImageVector = IconSet.close.value

    /**
     * These three expose the Lazy itself, so callers must read .value. The getters below unwrap it
     * for them.
     */
    val singleVoiceIcon: Lazy<ImageVector> = IconSet.person
    val groupVoiceIcon: Lazy<ImageVector> = IconSet.people
    val deleteIcon: Lazy<ImageVector> = IconSet.trash

    val primaryIcon: ImageVector get() = IconSet.ear.value
    val secondaryIcon: ImageVector get() = IconSet.close.value
    val recordAgainIcon: ImageVector get() = IconSet.redo.value
    val badgeIcon: ImageVector get() = IconSet.person.value
    val cancelIcon: ImageVector get() = IconSet.close.value

    /**
     * Computed once, when ApprovalResources is initialised, from ApprovalTextStyles.label.
     * secondaryButtonStyle, by contrast, returns label itself on every call.
     */
    val primaryButtonStyle: TextStyle = ApprovalTextStyles.label.copy(fontWeight = FontWeight.SemiBold)

    fun secondaryButtonStyle(): TextStyle = ApprovalTextStyles.label
}

/** The badge and button colours of the voice-sample steps. */
object ApprovalDefaults {
    /**
     * Same colour as warningForeground at 0.14 alpha, so the badge fill stays a tint of its text
     * colour.
     */
    val warningBackground = Ink.warning.copy(alpha = 0.14f)
    val warningForeground = Ink.warning
    val calmBackground = Ink.accentSoft
    val calmForeground = Ink.accent
    val buttonBackground = Ink.accent
    val buttonContent = Ink.onAccent
}

/** The icons of the unsent-recording and voice panels. */
object ThemeIcons {
    /** "Record my voice". */
    fun primary(): ImageVector = IconSet.mic.value

    /** "Restart". */
    fun secondary(): ImageVector = IconSet.redo.value

    /** "Cancel". */
    val cancelIcon: Lazy<ImageVector> = IconSet.close
}

/** The headers of the two voice-sample recordings. */
object VoiceIcons {
    val readAloud: ImageVector get() = IconSet.mic.value
    val othersTalking: ImageVector get() = IconSet.tv.value
}

object AppIcons {
    val primaryIcon: ImageVector get() = IconSet.later.value
}

/** The microphone, on the "Allow microphone" button. */
val MicrophoneIcon: ImageVector get() = IconSet.mic.value

/** The text styles of the settings rows. */
object AppText {
    @JvmField val label = Type.label
    @JvmField val body = Type.body
    @JvmField val caption = Type.caption
}

object NeutralColors {
    /** A bar of the chart past the part shown in the accent colour. */
    val barInactive = Ink.line
}

object SheetColors {
    /** The drag handle at the top of a sheet. */
    val handle = Ink.line
}

/** The synced look of the account sync card. */
object AccentTokens {
    /**
     * The gradient runs from Ink.accent to one fixed colour and is built once, when AccentTokens
     * is first used.
     */
    val gradient: Brush = Brush.linearGradient(listOf(Ink.accent, Color(0xFF7A6CF0)))
    val outline = Ink.line
}

object BadgeStyle {
    val background = Ink.accentSoft
}
