package app.voice

import androidx.compose.ui.graphics.GraphicsLayerScope

// ─── The slide ───────────────────────────────────────────────────────────────

/** Graphics layer for a card coming in: fades in with [progress], grows from 60 % to full size and
 *  slides in from an offset of [offsetFactor] times the density.
 */
internal class ScaleFadeLayer(val progress: Float, val offsetFactor: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = progress
        // progress = 0 gives 60 % size and the full offset; progress = 1 gives full size and no offset. For
        // example, progress = 0.5 gives 80 %.
        layer.scaleX = 0.4f * progress + 0.6f
        layer.scaleY = 0.4f * progress + 0.6f
        // The offset is in dp-like units. With density 2 and offsetFactor 40, progress = 0 shifts the
        // card by 80 px.
        layer.translationX = (1f - progress) * (layer.density * offsetFactor)
    }

}
