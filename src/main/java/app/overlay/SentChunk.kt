/*
 * The outcome of the piece loop: texts gathered, the index reached, any failure, and the first
 * Text.
 */
package app.overlay

import app.api.DeliveryResult
import app.api.Text

data class SentChunk(
  val words: ArrayList<String>,
  val next: Int,
  val failure: DeliveryResult?,
  val first: Text?,
)
