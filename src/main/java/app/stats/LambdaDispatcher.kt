/*
 * Packs many one-argument function bodies into a single class: the caller picks a branch with the
 * kind number given at construction, then passes the lone argument to invoke. The branches
 * configure JSON parsing, format bytes as hex, test API results for null or for particular values,
 * build one JSON member from a map entry, set up a float keyframe animation, negate integers and
 * set accessibility labels.
 */
package app.stats

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.api.FolApi
import app.api.HistoryResult
import app.api.HistorySaveResult
import app.api.LibraryResult
import app.api.SignedOut
import app.api.SpeechResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.JsonBuilder

/** Holds several small function bodies; [kind] selects the one that runs. */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0–28 falls to the last branch, which returns arg as CoroutineDispatcher, or null if it is
     * not one.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each branch that casts with as throws ClassCastException when arg has another
                // type, and the branches that only configure their argument return Unit.
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            // Formats one byte as two lowercase hex digits, and a negative byte prints as its
            // unsigned value, so 10 gives 0a and -1 gives ff.
            1 -> String.format("%02x", arg as Byte)
            2 -> String.format("%02x", arg as Byte)
            3 -> arg == null
            4 -> arg == HistoryResult.Unauthorized
            5 -> arg == null
            6 -> arg == SignedOut
            7 -> arg == HistorySaveResult.Failed
            8 -> arg == null
            9 -> {
                // A Boolean value is written bare, so true stays true. Any other value is first
                // turned into a string and then passed through FolApi.jsonString, the same way the
                // key is.
                val (key, value) = arg as Map.Entry<String, Any>
                FolApi.jsonString(key) + ":" + if (value is Boolean) value.toString() else FolApi.jsonString(value.toString())
            }
            10 -> arg == null
            11 -> arg == SpeechResult.Unauthorized
            12 -> arg == null
            13 -> arg == null
            14 -> arg == null
            15 -> arg == null
            16 -> arg == LibraryResult.Unauthorized
            17 -> arg == LibraryResult.Unauthorized
            18 -> arg == null
            19 -> arg == null
            20 -> !(arg as Boolean)
            21 -> {
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                // Unlike kind 0, this branch also turns on lenient parsing.
                builder.isLenient = true
                Unit
            }
            22 -> arg is SignedOut
            23 -> {
                val config = arg as KeyframesSpec.KeyframesSpecConfig<Float>
                // Over 3400 ms the value rises from 0 to 1 by 420 ms, holds at 1 until 2300, falls
                // to 0 by 2560 and stays at 0 until the end.
                config.durationMillis = 3400
                config.apply {
                    0f at 0
                    1f at 420 with FastOutSlowInEasing
                    1f at 2300
                    0f at 2560 with LinearOutSlowInEasing
                    0f at 3400
                }
                Unit
            }
            // 5 gives -5, and Int.MIN_VALUE overflows and comes back unchanged.
            24 -> -(arg as Int)
            25 -> -(arg as Int)
            26 -> arg is SignedOut
            27 -> {
                (arg as SemanticsPropertyReceiver).contentDescription = "Close"
                Unit
            }
            28 -> {
                (arg as SemanticsPropertyReceiver).contentDescription =
                    "When only you are talking, nothing changes. When someone else is talking, your text takes a few seconds longer."
                Unit
            }
            else -> arg as? CoroutineDispatcher
        }
    }
}
