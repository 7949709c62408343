/*
 * Holds the start of a device sign-in: a device code, a polling interval in seconds and a
 * verification URL.
 */
package app.api

data class DeviceStart(
  val deviceCode: String,
  val intervalSeconds: Int,
  val verificationUrl: String,
) {
  /**
   * Mixes the fields in the order code, URL, interval, which differs from their constructor order.
   */
  override fun hashCode(): Int {
    val first = deviceCode.hashCode() * 31
    val second = (verificationUrl.hashCode() + first) * 31
    return intervalSeconds.hashCode() + second
  }

  override fun toString(): String =
    "DeviceStart(deviceCode=$deviceCode, verificationUrl=$verificationUrl, intervalSeconds=$intervalSeconds)"
}
