// Obfuscated androidx.compose.ui.text.font names (package G0): FontWeight, FontFamily.Resolver.
package G0

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/** `G0.u_2` = FontWeight. */
typealias u_2 = FontWeight

/** `weight.a(other)` = FontWeight.compareTo */
fun FontWeight.a(other: FontWeight): Int = compareTo(other)

/** `G0.u_2.h` = FontWeight.W600 (getAndroidTypefaceStyle's bold threshold). FontWeight's fields run Companion, weight,
 *  W100..W900, Thin..Black, so h = W600 puts W100 at c: k = W900. l and m: Normal and Medium, the first two of
 *  Thin..Black the app uses (Thin, ExtraLight and Light are not used anywhere, so shrunk away) — medium confidence. */
val FontWeight.Companion.h: FontWeight get() = FontWeight.W600
val FontWeight.Companion.k: FontWeight get() = FontWeight.W900
val FontWeight.Companion.l: FontWeight get() = FontWeight.Normal
val FontWeight.Companion.m: FontWeight get() = FontWeight.Medium

/** `G0.q_2(value)` = FontStyle(value) (1 = Italic) */
typealias q_2 = androidx.compose.ui.text.font.FontStyle

/** `G0.i_2` = FontFamily.Resolver. */
typealias i_2 = FontFamily.Resolver
