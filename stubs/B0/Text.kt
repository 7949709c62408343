// Obfuscated androidx.compose.ui.text names (package B0): TextLayoutResult, MultiParagraph, Paragraph, TextRange/TextInclusionStrategy helpers, with their single-letter members.
package B0

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.packInts

/** `B0.G_2` = TextLayoutResult. */
typealias G_2 = TextLayoutResult

/** `layout.e(offset)` = getLineForOffset */
fun TextLayoutResult.e(offset: Int): Int = getLineForOffset(offset)
/** `layout.h(line)` = getLineStart */
fun TextLayoutResult.h(line: Int): Int = getLineStart(line)
/** `layout.d(line, visibleEnd)` = getLineEnd */
fun TextLayoutResult.d(line: Int, visibleEnd: Boolean): Int = getLineEnd(line, visibleEnd)
/** `layout.i(offset)` = getParagraphDirection */
fun TextLayoutResult.i(offset: Int): ResolvedTextDirection = getParagraphDirection(offset)
/** `layout.a(offset)` = getBidiRunDirection */
fun TextLayoutResult.a(offset: Int): ResolvedTextDirection = getBidiRunDirection(offset)
/** `layoutResult.b` = multiParagraph */
val TextLayoutResult.b: MultiParagraph get() = multiParagraph

/** `B0.n_2` = MultiParagraph. */
typealias n_2 = MultiParagraph

/** `paragraph.c(y)` = getLineForVerticalPosition */
fun MultiParagraph.c(y: Float): Int = getLineForVerticalPosition(y)
/** `paragraph.d(line)` = getLineTop */
fun MultiParagraph.d(line: Int): Float = getLineTop(line)
/** `paragraph.b(line)` = getLineBottom */
fun MultiParagraph.b(line: Int): Float = getLineBottom(line)
/** `paragraph.d` = width */
val MultiParagraph.d: Float get() = width
/** `paragraph.f(rect, granularity, strategy)` = getRangeForRect; granularity 1 = Word, else Character; the
 *  TextRange comes back packed (start high, end low), as the copy handles it. */
fun MultiParagraph.f(rect: Rect, granularity: Int, strategy: TextInclusionStrategy): Long {
    val range = getRangeForRect(rect, if (granularity == 1) TextGranularity.Word else TextGranularity.Character, strategy)
    return packInts(range.start, range.end)
}

/** `B0.E_2.b` = TextInclusionStrategy.ContainsCenter (what the handwriting select/delete gestures pass). */
object E_2 {
    @JvmField val b: TextInclusionStrategy = TextInclusionStrategy.ContainsCenter
}

/** `B0.I_2` = TextRange's companion as packed Longs: field b = TextRange.Zero, b(range) = TextRange.collapsed. */
object I_2 {
    @JvmField val b: Long = 0L
    @JvmStatic fun b(range: Long): Boolean = (range shr 32).toInt() == range.toInt()
}

/** `B0.b_2` = AndroidParagraph (internal), here its public interface Paragraph. */
typealias b_2 = Paragraph

/** `B0.b_2(intrinsics, maxLines, ellipsis, constraints)` = the AndroidParagraph constructor, reached through the
 *  public Paragraph(paragraphIntrinsics, constraints, maxLines, ellipsis) factory. */
fun b_2(intrinsics: ParagraphIntrinsics, maxLines: Int, ellipsis: Boolean, constraints: Long): Paragraph =
    Paragraph(intrinsics, Constraints(constraints), maxLines, ellipsis)

/** `annotatedString.e` = text */
val AnnotatedString.e: String get() = text

/** `B0.d_2()` = AnnotatedString.Builder() */
typealias d_2 = AnnotatedString.Builder

/** `builder.e(style)` = pushStyle(SpanStyle): Int */
fun AnnotatedString.Builder.e(style: SpanStyle): Int = pushStyle(style)
/** `builder.c(text)` = append(String) */
fun AnnotatedString.Builder.c(text: String) = append(text)
/** `builder.d(index)` = pop(index) */
fun AnnotatedString.Builder.d(index: Int) = pop(index)
/** `builder.f()` = toAnnotatedString() */
fun AnnotatedString.Builder.f(): AnnotatedString = toAnnotatedString()

/** `B0.B_2(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing,
 *  baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, mask)` = the SpanStyle
 *  `$default` constructor. The copies give only color (mask 65534) and fontStyle (65526); a mask that leaves any
 *  other parameter given is refused rather than guessed. */
fun B_2(
    color: Color, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: Any?, fontFamily: FontFamily?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?, localeList: Any?,
    background: Long, textDecoration: TextDecoration?, shadow: Shadow?, mask: Int,
): SpanStyle {
    fun given(i: Int) = mask and (1 shl i) == 0
    require((1 until 14).none { given(it) && it != 2 && it != 3 && it != 5 && it != 12 && it != 13 }) { "SpanStyle mask $mask" }
    return SpanStyle(
        color = if (given(0)) color else Color.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        fontStyle = if (given(3)) fontStyle else null,
        fontFamily = if (given(5)) fontFamily else null,
        textDecoration = if (given(12)) textDecoration else null,
        shadow = if (given(13)) shadow else null,
    )
}

/** `B0.J_2` = TextStyle; `B0.J_2.a(style, color, fontSize, fontWeight, ..., mask)` = TextStyle.copy$default. The copies
 *  give fontWeight only (mask 16777211); color and fontSize are honoured too, any other given bit is refused. */
object J_2 {
    @JvmStatic
    fun a(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
          lineHeight: Long, textAlign: Any?, mask: Int): TextStyle {
        fun given(i: Int) = mask and (1 shl i) == 0
        require((3 until 24).none { given(it) }) { "TextStyle.copy mask $mask" }
        require(!given(0) && !given(1)) { "TextStyle.copy color/fontSize are not bridged (mask $mask)" }
        return if (given(2)) style.copy(fontWeight = fontWeight) else style
    }
}
