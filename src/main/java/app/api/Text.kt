/*
 * A DeliveryResult holding a Transcript; unsent is false when omitted.
 */
package app.api

data class Text(val result: Transcript, val unsent: Boolean = false) : DeliveryResult
