/*
 * Starts device sign-in by posting this device's name, then builds a DeviceStart from the JSON
 * reply. It returns null when the request throws an IOException or when a required field is
 * missing.
 */
package app.voice

import app.api.DeviceStart
import app.api.FolApi
import app.api.ResponseParser
import java.io.IOException

class DeviceStartRequest(private val client: SignInClient) {
    fun run(): DeviceStart? {
        val deviceName = client.getDeviceName()
        val appVersion = client.getAppVersion()
        try {
            val connection =
                FolApi.openConnection("/auth/device/start", "POST", null, appVersion)
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.outputStream.use {
                it.write(
                    (
                        "{\"deviceName\":${
                            FolApi.jsonString(deviceName)
                        }}"
                        ).toByteArray(Charsets.UTF_8),
                )
            }
            val readBody = FolApi.readBody(connection)
            connection.disconnect()
            // The status code is never checked, so whatever body comes back is parsed, and
            // anything that is not a JSON object yields null.
            val obj = ResponseParser.parseObject(readBody) ?: return null
            val deviceCode = ResponseParser.getString(obj, "deviceCode") ?: return null
            val complete = ResponseParser.getString(obj, "verificationUrlComplete")
            // The complete verification URL is used if present, otherwise the plain one; if both
            // are absent the result is null.
            val url = complete ?: ResponseParser.getString(obj, "verificationUrl") ?: return null
            // The interval defaults to 5 when it is missing or not an integer, so
            // {"deviceCode":"x","verificationUrl":"u"} gives DeviceStart("x", 5, "u").
            return DeviceStart(deviceCode, ResponseParser.parseInteger(obj, "interval") ?: 5, url)
        } catch (e: IOException) {
            return null
        }
    }
}
