/*
 * Holds one grant record: an id, a word count, grant time, optional expiry and a live flag.
 */
package app.api

data class Grant(
  val id: String,
  val words: Int,
  val grantedAt: String,
  val expiresAt: String?,
  val live: Boolean,
)
