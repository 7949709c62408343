/*
 * Carries account settings as an insertion-ordered name-to-value map, plus optional writer and
 * update-time strings.
 */
package app.api

import java.util.LinkedHashMap

data class AccountSettings(
  val values: LinkedHashMap<String, Any?>,
  val writtenBy: String?,
  val updatedAt: String?,
)
