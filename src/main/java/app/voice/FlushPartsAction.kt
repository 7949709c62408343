package app.voice

import devices.Lazies

/** Reference to the local `flush` of `parts`. */

class FlushPartsAction(
    private val builder: StringBuilder,
    private val parts: MutableList<String>,
) : () -> Unit {
    /**
     * Each call flushes the same captured builder and list.
     */
    override fun invoke() = Lazies.flushParts(builder, parts)
}
