/*
 * Declares the single-method listener that receives a dictation's outcome.
 */
package app.overlay

import app.api.DeliveryResult

/** Receives each dictation's end: its transcript, or why there is none. Called on the main thread. */
fun interface DictationCallback {
    fun onDictationResult(result: DeliveryResult)
}
