/*
 * Carries a text, two integer bounds from and to, and the field text together.
 */
package app.overlay

data class AskMaterial(
  val text: String,
  val from: Int,
  val to: Int,
  val fieldText: String,
)
