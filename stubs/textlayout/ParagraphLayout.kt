// `textlayout.ParagraphLayout` / `ParagraphEntry` stand for MultiParagraph.paragraphInfoList and ParagraphInfo.paragraph (internal list), as the text/SpanDrawing copy reads them.
package textlayout

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.style.TextDecoration

class ParagraphLayout(@JvmField val paragraphs: ArrayList<ParagraphEntry>)

class ParagraphEntry(paragraph: Paragraph) {
    @JvmField val paragraph = PaintedParagraph(paragraph)
}

/** The copy's 6-argument Paragraph.paint (before blendMode was added; the real one's JVM name is mangled). */
class PaintedParagraph(val paragraph: Paragraph) {
    val height: Float get() = paragraph.height

    fun paint(canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?) =
        paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, BlendMode.SrcOver)
}
