/*
 * A DeliveryResult carrying a message and a retry flag.
 */
package app.api

data class Failed(val message: String, val retry: Boolean) : DeliveryResult
