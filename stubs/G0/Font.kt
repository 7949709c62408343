// Obfuscated androidx.compose.ui.text.font names (package G0): FontWeight, FontFamily.Resolver.
package G0

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/** `G0.u_2` = FontWeight. */
typealias u_2 = FontWeight

/** `weight.a(other)` = FontWeight.compareTo */
fun FontWeight.a(other: FontWeight): Int = compareTo(other)

/** `G0.u_2.h` = FontWeight.W600 (getAndroidTypefaceStyle's bold threshold). */
val FontWeight.Companion.h: FontWeight get() = FontWeight.W600

/** `G0.i_2` = FontFamily.Resolver. */
typealias i_2 = FontFamily.Resolver
