package app.voice

import androidx.compose.ui.graphics.GraphicsLayerScope

// ─── The slide ───────────────────────────────────────────────────────────────

/** Graphics layer for a card coming in: fades in with [p], grows from 60 % to full size and
 *  slides in from an offset of [offsetFactor] times the density.
 */
internal class ScaleFadeLayer(val p: Float, val offsetFactor: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.alpha = p
        // p = 0 gives 60 % size and the full offset; p = 1 gives full size and no offset. For
        // example, p = 0.5 gives 80 %.
        p1.scaleX = 0.4f * p + 0.6f
        p1.scaleY = 0.4f * p + 0.6f
        // The offset is in dp-like units. With density 2 and offsetFactor 40, p = 0 shifts the
        // card by 80 px.
        p1.translationX = (1f - p) * (p1.density * offsetFactor)
    }

}
