/*
 * Holds the small value types the audio code shares: input device kinds with their fallback
 * labels, the microphone choice, the routing state, and the sound presets together with their
 * waveform and cue kinds. The presets carry their start and stop notes as Hz arrays, alongside the
 * note length and peak volume.
 */
package app.audio

/** The kind of an input device, with the label shown for a device without a name. */
enum class DeviceKind(val label: String) {
    Headset("Wired headset"),
    Bluetooth("Bluetooth headset"),
    Usb("USB microphone"),
}

/** Which microphone a recording should use: a [MicDevice], or the [SystemDefault]. */
sealed interface MicChoice

/** Let Android choose; [mic] is the saved choice that is not connected now, if any. */
data class SystemDefault(val mic: MicInfo?) : MicChoice

/** Where [ScoRouter] stands with its route. */
enum class RouteState { Settled }

/** The shape of the tone a [SoundPreset] plays its notes with. */
enum class Waveform { Sine, Triangle, Pluck, Air }

/** The cue a sound marks: recording started, stopped, or an answer arrived. */
enum class FeedbackKind { Start, Stop, Reply }

/** A start and finish sound: notes in Hz, one waveform, note length in seconds, peak volume. */
class SoundPreset(
    @JvmField val name: String,
    val description: String,
    val startNotes: DoubleArray,
    val stopNotes: DoubleArray,
    val waveform: Waveform,
    val duration: Double,
    val volume: Float,
)
