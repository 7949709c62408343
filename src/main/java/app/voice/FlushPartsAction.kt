package app.voice

import devices.AudioDevices

/** Reference to the local `flush` of `parts`. */

class FlushPartsAction(
    private val builder: StringBuilder,
    private val parts: MutableList<String>,
) : () -> Unit {
    /**
     * Each call flushes the same captured builder and list.
     */
    override fun invoke() = AudioDevices.flushParts(builder, parts)
}
