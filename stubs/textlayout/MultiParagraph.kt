// `textlayout.MultiParagraph` / `ParagraphInfo` / `Paragraph` stand for ui-text's MultiParagraph (its internal
// paragraphInfoList), ParagraphInfo (paragraph) and Paragraph as the text/SpanDrawing copy reads them: that copy's
// Paragraph.paint takes six arguments (before blendMode was added), and the real paint's JVM name is mangled.
package textlayout

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * This stub takes its paragraph list as given, while the real MultiParagraph builds that list
 * itself by laying out its text.
 */
class MultiParagraph(@JvmField val paragraphInfoList: ArrayList<ParagraphInfo>)

class ParagraphInfo(paragraph: androidx.compose.ui.text.Paragraph) {
    @JvmField val paragraph = Paragraph(paragraph)
}

/** The copy's Paragraph: the real one's height, and its paint with the default blend mode. */
class Paragraph(val paragraph: androidx.compose.ui.text.Paragraph) {
    val height: Float get() = paragraph.height

    fun paint(canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?) =
        paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, BlendMode.SrcOver)
}
