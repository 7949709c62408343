/*
 * A DeliveryResult variant that carries only a message string.
 */
package app.api

data class OutOfWords(val message: String) : DeliveryResult
