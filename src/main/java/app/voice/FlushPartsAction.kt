package app.voice

import devices.AudioDevices

/** Moves the text gathered in [builder], if any, into [parts] (AudioDevices.flushParts). */

class FlushPartsAction(
    private val builder: StringBuilder,
    private val parts: MutableList<String>,
) : () -> Unit {
    /**
     * Each call flushes the same captured builder and list.
     */
    override fun invoke() = AudioDevices.flushParts(builder, parts)
}
