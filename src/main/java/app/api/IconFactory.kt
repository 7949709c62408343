/*
 * Implements several unrelated zero-argument callbacks in one class, chosen by the kind given at
 * construction. An instance can therefore be passed wherever a function returning a value is
 * expected, as in DictationSession's lazy(IconFactory(0)). Kind 0 builds the shared HTTP client,
 * and several kinds only set VoiceSampleState flags. Kinds 8 to 22 each build a named icon through
 * VectorIcons.makeIcon, and kind 24 and above return serialization descriptors. The result is
 * typed Any, so each caller casts it to what its kind produces, as DictationSession does with
 * OkHttpClient.
 */
package app.api

import app.voice.TtsManager
import app.voice.VectorIcons
import app.voice.VoiceSampleState
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

// one shared body for several small callbacks, picked by kind
class IconFactory(val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // The when is a statement: branches with their own return end there, and the others fall
        // through to the final return of Unit.
        when (kind) {
            0 -> {
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(10L, TimeUnit.SECONDS)
                // A read timeout of 0 means no read timeout in OkHttp, so a connection such as the
                // dictation web socket may wait for data indefinitely. Connecting is still limited
                // to 10 seconds.
                builder.readTimeout(0L, TimeUnit.MILLISECONDS)
                return builder.build()
            }
            // Kind 1 does nothing and yields Unit.
            1 -> {}
            // Kinds 2 to 6 and 23 only set flags on VoiceSampleState and yield Unit; their effects
            // depend on whoever observes those states.
            2 -> VoiceSampleState.recordingState.value = false
            3 -> VoiceSampleState.playbackState.value = true
            4 -> VoiceSampleState.recordingState.value = true
            5 -> VoiceSampleState.recordingState.value = true
            6 -> {
                VoiceSampleState.sampleSavedState.value = true
                VoiceSampleState.recordingState.value = true
            }
            // only touches the shared engine
            7 -> TtsManager.engine
            // Each icon kind passes a name, one or more path strings and a fill flag; only the
            // play and stop icons of kinds 19 and 20 are filled.
            8 -> return VectorIcons.makeIcon(
                "mic",
                arrayOf(
                    "M9 6a3 3 0 0 1 6 0v5a3 3 0 0 1-6 0z",
                    "M5 11a7 7 0 0 0 14 0",
                    "M12 18v3",
                ),
                filled = false,
            )
            9 -> return VectorIcons.makeIcon(
                "tv",
                arrayOf(
                    "M5.5 5h13a2.5 2.5 0 0 1 2.5 2.5v7a2.5 2.5 0 0 1-2.5 2.5h-13A2.5 2.5 0 0 1 3 14.5v-7A2.5 2.5 0 0 1 5.5 5z",
                    "M8 21h8",
                    "M12 17v4",
                ),
                filled = false,
            )
            10 -> return VectorIcons.makeIcon(
                "person",
                arrayOf(
                    "M8 8a4 4 0 1 0 8 0a4 4 0 1 0-8 0",
                    "M4.5 21a7.5 7.5 0 0 1 15 0",
                ),
                filled = false,
            )
            11 -> return VectorIcons.makeIcon(
                "people",
                arrayOf(
                    "M5.5 8a3.5 3.5 0 1 0 7 0a3.5 3.5 0 1 0-7 0",
                    "M2 20a7 7 0 0 1 14 0",
                    "M16 4.5a3.5 3.5 0 0 1 0 7",
                    "M18 13.5a7 7 0 0 1 4 6.5",
                ),
                filled = false,
            )
            12 -> return VectorIcons.makeIcon("bolt", arrayOf("M13 2L4.5 13.5H12L11 22l8.5-11.5H12z"), filled = false)
            13 -> return VectorIcons.makeIcon("clock", arrayOf("M3 12a9 9 0 1 0 18 0a9 9 0 1 0-18 0", "M12 7v5l3.5 2"), filled = false)
            14 -> return VectorIcons.makeIcon("trash", arrayOf("M4 7h16", "M9 7V4h6v3", "M6.5 7l1 13h9l1-13"), filled = false)
            15 -> return VectorIcons.makeIcon("arrow", arrayOf("M5 12h14", "M13 6l6 6-6 6"), filled = false)
            16 -> return VectorIcons.makeIcon(
                "later",
                arrayOf(
                    "M5 5l7 7-7 7",
                    "M13 5l7 7-7 7",
                ),
                filled = false,
            )
            17 -> return VectorIcons.makeIcon("check", arrayOf("M5 12.5l4.5 4.5L19 7"), filled = false)
            18 -> return VectorIcons.makeIcon(
                "ear",
                arrayOf(
                    "M7 9a5 5 0 0 1 10 0c0 3-3 4-3 7a3 3 0 0 1-6 0",
                    "M10 9.5a2 2 0 0 1 4 0",
                ),
                filled = false,
            )
            19 -> {
                // only touches the shared fill style
                VectorIcons.fillStyle
                return VectorIcons.makeIcon("play", arrayOf("M7 4.5v15l13-7.5z"), filled = true)
            }
            20 -> {
                // only touches the shared fill style
                VectorIcons.fillStyle
                return VectorIcons.makeIcon("stop", arrayOf("M7 7h10v10H7z"), filled = true)
            }
            21 -> return VectorIcons.makeIcon("redo", arrayOf("M20 12a8 8 0 1 1-2.34-5.66", "M20 4v5h-5"), filled = false)
            22 -> return VectorIcons.makeIcon("close", arrayOf("M6 6l12 12", "M18 6L6 18"), filled = false)
            23 -> VoiceSampleState.recordingState.value = true
            // Kinds 24 to 27 and every unlisted value, negatives included, give the element
            // descriptors of kotlinx.serialization's JsonElementSerializer.
            24 -> return JsonPrimitive.serializer().descriptor
            25 -> return JsonNull.serializer().descriptor
            // JsonLiteralSerializer is internal: its descriptor is JsonElement's "JsonLiteral" element.
            26 -> return JsonElement.serializer().descriptor.getElementDescriptor(2)
            27 -> return JsonObject.serializer().descriptor
            else -> return JsonArray.serializer().descriptor
        }
        // Reached only by kinds 1 to 7 and 23.
        return Unit
    }
}
