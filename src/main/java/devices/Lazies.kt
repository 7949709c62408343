package devices

import android.media.AudioDeviceInfo
import app.audio.DeviceKind
import app.audio.MicInfo

object Lazies {
    /** The microphone an input device stands for; null for the phone's own and other kinds. */
    fun micInfoOf(device: AudioDeviceInfo): MicInfo? {
        val kind = when (device.type) {
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> DeviceKind.Headset
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> DeviceKind.Bluetooth
            AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY -> DeviceKind.Usb
            else -> return null
        }
        return MicInfo(kind, device.productName?.toString() ?: "", device.address ?: "")
    }
}
