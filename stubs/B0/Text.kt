// Obfuscated androidx.compose.ui.text names (package B0): TextLayoutResult, MultiParagraph, Paragraph, TextRange/TextInclusionStrategy helpers, with their single-letter members.
package B0

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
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
