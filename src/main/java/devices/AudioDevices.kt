/*
 * Turns the AudioManager's current input devices into MicInfo values: listAudioDevices asks for
 * inputs and keeps only those that micInfoOf can map by device type. The object also holds two
 * unrelated helpers: one moves builder text into a list, and one forwards a spinner call with the
 * composer passed by hand.
 */
package devices

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.audio.DeviceKind
import app.audio.MicInfo

object AudioDevices {
    /** The microphone an input device stands for; null for the phone's own and other kinds. */
    fun micInfoOf(device: AudioDeviceInfo): MicInfo? {
        // A wired headset becomes Headset, SCO and BLE headsets become Bluetooth, and the three
        // USB types become Usb. The else branch returns null from the whole function.
        val kind = when (device.type) {
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> DeviceKind.Headset
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> DeviceKind.Bluetooth
            AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY -> DeviceKind.Usb
            else -> return null
        }
        return MicInfo(kind, device.productName?.toString() ?: "", device.address ?: "")
    }

    /** The external microphones connected now, one per device (the phone's own is not listed). */
    @JvmStatic
    fun listAudioDevices(context: Context): List<MicInfo> {
        val audio = context.getSystemService(AudioManager::class.java) ?: return emptyList()
        return audio.getDevices(AudioManager.GET_DEVICES_INPUTS).mapNotNull { micInfoOf(it) }.distinct()
    }

    /** Moves the text gathered in [builder], if any, into [parts] and empties the builder. */
    @JvmStatic
    fun flushParts(builder: StringBuilder, parts: MutableList<String>) {
        // An empty builder adds nothing, so two flushes in a row add one part, not an extra empty
        // one.
        if (builder.isNotEmpty()) {
            parts.add(builder.toString())
            builder.setLength(0)
        }
    }

    /** The spinner, for the settings panel that passes the composer by hand. */
    fun Spinner(modifier: Modifier?, size: Int, color: Long, composer: Composer, changed: Int) =
        app.dictation.DictationScreens.spinner(modifier, size, color, composer, changed)
}
