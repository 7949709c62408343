/*
 * drawSpans paints a multi-paragraph layout top to bottom on one canvas. setPaintAlpha maps a
 * 0-to-1 alpha onto a paint's 0-to-255 scale.
 */
package text;

import android.text.TextPaint;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shadow;

import java.util.ArrayList;

import textlayout.MultiParagraph;
import textlayout.ParagraphInfo;

import androidx.compose.ui.text.style.TextDecoration;

public abstract class SpanDrawing
{
    public static final DefaultValueProvider emptyStyle;
    
    static {
        emptyStyle = new DefaultValueProvider(false);
    }
    
    public static final void drawSpans(final MultiParagraph layout, final Canvas canvas, final Brush brush, final float alpha, final Shadow shadow, final TextDecoration decoration, final DrawStyle drawStyle) {
        final ArrayList paragraphs = layout.paragraphInfoList;
        for (int size = paragraphs.size(), i = 0; i < size; ++i) {
            final ParagraphInfo entry = (ParagraphInfo)paragraphs.get(i);
            entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle);
            // Each paragraph moves the canvas down by its own height, so the next one is drawn
            // below it. The translation is never undone, so the canvas ends up offset by the total
            // height.
            canvas.translate(0.0f, entry.paragraph.getHeight());
        }
    }
    
    public static final void setPaintAlpha(final TextPaint textPaint, final float alpha) {
        // NaN leaves the paint untouched. Other values are clamped to 0..1 and then rounded, so
        // 0.5 gives round(127.5) = 128 and 1.7 gives 255.
        if (!Float.isNaN(alpha)) {
            float atLeastZero = alpha;
            if (alpha < 0.0f) {
                atLeastZero = 0.0f;
            }
            float clamped = atLeastZero;
            if (atLeastZero > 1.0f) {
                clamped = 1.0f;
            }
            textPaint.setAlpha(Math.round(clamped * 255));
        }
    }
}
