/*
 * Makes short start, stop and reply cue sounds by synthesizing tones from a fixed preset table
 * instead of loading audio files. playEvent maps a cue kind to a preset name stored in preferences
 * and passes the chosen preset to play. play renders the samples with synthesize only on the first
 * request for that preset and cue and reuses them from the shared cache afterwards. It then plays
 * them on a new static AudioTrack, which is stopped and released later by a delayed task on the
 * main looper.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import app.taltalin.android.service.FolAccessibilityService
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * Synthesizes and plays short start/stop cue sounds from a list of presets.
 *
 * Each preset renders its notes at 44.1 kHz with one [Waveform]. Rendered
 * samples are cached per preset and cue, and played through a static
 * `AudioTrack`.
 */
object SoundPlayer {

    /** Built-in presets: start notes, stop notes, waveform, note duration in seconds and peak volume. */
    val presets: List<SoundPreset> = run {
        val a = Waveform.Air
        val p = Waveform.Pluck
        val tri = Waveform.Triangle
        val sin = Waveform.Sine

        // The notes are 16-bit mono at 44.1 kHz. Silent has no notes and zero volume, so its
        // samples are empty and play returns before creating a track.
        listOf(
            SoundPreset("Warm",    "A soft rising pair, then one low note back.", doubleArrayOf(523.25, 784.0), doubleArrayOf(392.0), sin, 0.19, 0.14f),
            SoundPreset("Ember",   "A low warm swell — the quietest of them.", doubleArrayOf(174.61, 261.63), doubleArrayOf(174.61), sin, 0.62, 0.09f),
            SoundPreset("Marimba", "Wooden and short. Barely there in a quiet room.", doubleArrayOf(659.25, 987.77), doubleArrayOf(440.0), tri, 0.14, 0.12f),
            SoundPreset("Wood",    "A dry double knock, with no pitch to it at all.", doubleArrayOf(320.0, 260.0), doubleArrayOf(260.0), tri, 0.07, 0.11f),
            SoundPreset("Bell",    "A clear high chime — good in a noisy café.", doubleArrayOf(880.0, 1318.5), doubleArrayOf(659.25), sin, 0.34, 0.13f),
            SoundPreset("Kite",    "Two notes rising. Light, and easy to miss on purpose.", doubleArrayOf(587.33, 880.0), doubleArrayOf(587.33), sin, 0.23, 0.11f),
            SoundPreset("Glass",   "Bright and ringing. Cuts through an open-plan room.", doubleArrayOf(1174.66, 1567.98), doubleArrayOf(880.0), sin, 0.42, 0.12f),
            SoundPreset("Drop",    "A quick blip upward. The shortest thing here with a pitch.", doubleArrayOf(300.0, 1100.0), doubleArrayOf(880.0), sin, 0.17, 0.12f),
            SoundPreset("Pluck",   "A short string. Warm without being dull.", doubleArrayOf(329.63, 493.88), doubleArrayOf(261.63), p, 0.22, 0.13f),
            SoundPreset("Tap",     "One dry tap. The least sound that is still a sound.", doubleArrayOf(1046.5), doubleArrayOf(880.0), tri, 0.07, 0.1f),
            SoundPreset("Breath",  "Low and almost felt rather than heard.", doubleArrayOf(196.0, 261.63), doubleArrayOf(174.61), sin, 0.28, 0.1f),
            SoundPreset("Sonar",   "Very low and slow — for shared desks, where high notes carry.", doubleArrayOf(110.0, 146.83), doubleArrayOf(98.0), sin, 0.5, 0.15f),
            SoundPreset("Hush",    "Breath rather than tone. Almost hides in room noise.", doubleArrayOf(392.0, 523.25), doubleArrayOf(349.23), a, 0.3, 0.09f),
            SoundPreset("Chime",   "Two bright notes, like a doorbell down the hall.", doubleArrayOf(783.99, 1046.5), doubleArrayOf(659.25), sin, 0.36, 0.12f),
            SoundPreset("Harp",    "A plucked pair, rounder than Pluck and a little longer.", doubleArrayOf(392.0, 587.33), doubleArrayOf(293.66), p, 0.3, 0.12f),
            SoundPreset("Flute",   "Breathy and bright — a flute, not a whistle.", doubleArrayOf(523.25, 659.25), doubleArrayOf(440.0), a, 0.26, 0.1f),
            SoundPreset("Pebble",  "Two quick clicks, like stones knocked together.", doubleArrayOf(880.0, 1174.66), doubleArrayOf(698.46), tri, 0.05, 0.1f),
            SoundPreset("Dawn",    "Three notes climbing a chord. The longest hello here.", doubleArrayOf(261.63, 329.63, 392.0), doubleArrayOf(261.63), sin, 0.3, 0.11f),
            SoundPreset("Echo",    "A note and its octave, ringing out slowly.", doubleArrayOf(440.0, 880.0), doubleArrayOf(440.0), sin, 0.45, 0.1f),
            SoundPreset("Silent",  "Nothing at all. The bubble still shows the state.", doubleArrayOf(), doubleArrayOf(), sin, 0.0, 0.0f),
        )
    }

    /**
     * Keyed by preset name and cue kind joined with a dash, for example "Warm-Start", with one
     * rendered entry per preset and cue. It is only touched inside synchronized(cache) in play.
     */
    val cache = HashMap<String, ShortArray>()

    /** Finds a preset by name. */
    @JvmStatic
    fun findPreset(name: String): SoundPreset? = presets.firstOrNull { it.name == name }

    /**
     * Bound to the main looper, so the track stopper runs on the main thread from whatever thread
     * play is called on.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Renders the [kind] cue of [preset] as 16-bit mono samples at 44.1 kHz
     * (start = the start notes, stop = the stop notes).
     */
    fun synthesize(preset: SoundPreset, kind: FeedbackKind): ShortArray {
        val (scaleNotes, duration) = when (kind) {
            FeedbackKind.Start -> preset.startNotes to preset.duration
            FeedbackKind.Stop -> preset.stopNotes to preset.duration
            // The first stop note, then a note at three quarters of its pitch.
            FeedbackKind.Reply -> {
                // With Warm, whose stop note is 392.0, the reply notes are 392.0 and then 294.0.
                val anchor = preset.stopNotes.firstOrNull()
                (if (anchor != null) doubleArrayOf(anchor, anchor * 0.75) else doubleArrayOf()) to preset.duration
            }
        }
        // Gives an empty result for Silent and for a reply whose preset has no stop notes.
        if (scaleNotes.isEmpty() || duration <= 0.0) return ShortArray(0)

        val sampleRate = 44100.0
        // Notes start 0.09 s apart, and 0.03 s of tail follows the last note. Warm Start: 0.19 + 1
        // × 0.09 + 0.03 = 0.31 s, which is 13671 samples.
        val totalSeconds = duration + (scaleNotes.size - 1) * 0.09 + 0.03
        val count = (totalSeconds * sampleRate).toInt()
        val samples = FloatArray(count)
        // Clamped to 0.01–1, so the envelope's log-scale ratios never divide by zero.
        val peak = preset.volume.coerceIn(0.01f, 1.0f)
        // Only the Air waveform draws from this, so Air cues differ slightly each time they are
        // rendered, though the cache keeps the first render.
        val rng = Random()

        for (idx in scaleNotes.indices) {
            val freq = scaleNotes[idx]
            val start = idx * 0.09
            // Note 2 of Warm Start covers samples 3969 to 12348. The end is clipped to count so
            // the last note cannot run past the buffer.
            val end = minOf(count, ((start + duration) * sampleRate).toInt())
            var i = (start * sampleRate).toInt()
            while (i < end) {
                // Seconds since this note's onset; the envelope and the oscillators use it.
                val local = i.toDouble() / sampleRate - start
                // Exponential attack over 12 ms, then exponential decay to the end of the note.
                val env = if (local < 0.012) {
                    // The attack rises from 0.0001 at onset to the peak at 12 ms. The decay falls
                    // from the peak back to 0.0001 at the note's end, and max(0.001, …) keeps the
                    // divisor positive for very short durations.
                    0.0001f * (peak / 0.0001f).toDouble().pow((local / 0.012).toFloat().toDouble()).toFloat()
                } else {
                    peak * (0.0001f / peak).toDouble()
                        .pow(((local - 0.012) / max(0.001, duration - 0.012)).toFloat().toDouble()).toFloat()
                }
                val wave = when (preset.waveform) {
                    Waveform.Sine -> sin(2.0 * PI * freq * local).toFloat()
                    Waveform.Triangle -> {
                        // Phase in cycles, since the 2π terms cancel. 4·|frac − 0.5| − 1 goes from
                        // 1 at the start of a cycle to −1 at half a cycle and back.
                        val phase = 2.0 * PI * freq * local / (2.0 * PI)
                        (4 * abs(phase - floor(phase) - 0.5) - 1).toFloat()
                    }
                    // The fundamental plus its third harmonic, with weights summing to 1.
                    Waveform.Pluck ->
                        (0.82 * sin(2.0 * PI * freq * local) +
                            0.18 * sin(2.0 * PI * freq * local * 3)).toFloat()
                    // The noise term spans ±0.09, so a sample never exceeds 0.79 in size before
                    // the envelope is applied.
                    Waveform.Air -> {
                        // Sine tone mixed with a little random noise.
                        (0.7 * sin(2.0 * PI * freq * local)).toFloat() +
                            0.3f * (rng.nextFloat() * 0.6f - 0.3f)
                    }
                }
                // Overlapping notes add, so a sum can exceed 1; the next loop clips it.
                samples[i] = samples[i] + env * wave
                i++
            }
        }

        val pcm = ShortArray(count)
        for (i in 0 until count) {
            // Clipped to ±1 and scaled to 16 bits; for example 0.14 becomes 4587.
            val v = max(-1.0f, min(1.0f, samples[i]))
            pcm[i] = (v * Short.MAX_VALUE).toInt().toShort()
        }
        return pcm
    }

    /** Play the preset's [kind] cue, synthesizing/caching on demand. */
    fun play(preset: SoundPreset, kind: FeedbackKind) {
        // Any exception from synthesis or AudioTrack is swallowed, so a failed cue just plays
        // nothing.
        runCatching {
            val key = preset.name + "-" + kind
            // Rendering happens while holding the lock, so concurrent first requests for one cue
            // render it once and the other callers wait.
            val samples = synchronized(cache) {
                cache[key] ?: synthesize(preset, kind).also { cache[key] = it }
            }
            if (samples.isEmpty()) return@runCatching

            // A new track is built for each play. Static mode needs the buffer sized to the whole
            // clip, at 2 bytes per 16-bit sample.
            val track = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(44100)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build()
                )
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(samples.size * 2)
                .build()
            // In static mode the data must be written before play.
            track.write(samples, 0, samples.size)
            // The stop delay is the clip length in milliseconds plus 250; for Warm Start that is
            // 310 + 250 = 560 ms.
            track.play()
            // Stop and release the track shortly after it has finished playing.
            handler.postDelayed(TrackStopper(track), samples.size * 1000L / 44100 + 250)
        }
    }

    /**
     * Play the preset matching [kind] for [service] using the preferences, or
     * nothing when the selected sound is `"None"`.
     */
    fun playEvent(service: FolAccessibilityService, kind: FeedbackKind) {
        val prefs = service.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
        // An unset preference falls back to "Warm".
        val name = when (kind) {
            FeedbackKind.Start -> prefs.getString("startSound", null) ?: "Warm"
            FeedbackKind.Stop -> prefs.getString("stopSound", null) ?: "Warm"
            // The reply cue uses the stop sound setting.
            FeedbackKind.Reply -> prefs.getString("stopSound", null) ?: "Warm"
        }
        // "None" turns the cue off. Other unknown names fall back to Warm, because findPreset
        // matches names exactly.
        if (name == "None") return
        // The non-null assertion depends on "Warm" being in presets.
        val preset = findPreset(name) ?: findPreset("Warm")!!
        play(preset, kind)
    }

    /**
     * Stops and then releases the track, ignoring exceptions, so a track that cannot be stopped
     * does not crash the main thread.
     */
    private class TrackStopper(val track: AudioTrack) : Runnable {
        override fun run() {
            try {
                track.stop(); track.release()
            } catch (e: Exception) {
            }
        }
    }
}
