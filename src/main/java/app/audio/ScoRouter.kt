/*
 * Picks the input device to route recording to and switches routing to it on demand. The
 * constructor takes one snapshot of the input devices, reads the saved microphone from
 * preferences, matches it against that snapshot and stores the result in preferredDevice and
 * bluetoothRoute. startSco uses that device, records what it set in scoStarted and activeComm, and
 * stopSco undoes it only when scoStarted is true. isScoConnected reads the SCO broadcast state
 * and, on API 31+, activeComm, so it only reports this router's BLE route after a successful
 * startSco.
 */
package app.audio

import android.content.Context
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import devices.AudioDevices
import prefs.AlertDialogUtils

/**
 * Routes recording input to the preferred microphone, through the
 * communication device (API 31+) or Bluetooth SCO.
 */
class ScoRouter(context: Context) {

    val appContext: Context = context.applicationContext
    val audioManager: AudioManager? = appContext.getSystemService(AudioManager::class.java)
    /**
     * Taken once at construction; a null manager or a thrown exception gives an empty array, which
     * leaves preferredDevice null so startSco returns false.
     */
    val devices: Array<AudioDeviceInfo> = runCatching {
        appContext.getSystemService(AudioManager::class.java)?.getDevices(AudioManager.GET_DEVICES_INPUTS)
    }.getOrNull() ?: emptyArray()
    val builtinMic = devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
    val preferredDevice: AudioDeviceInfo?
    val bluetoothRoute: Boolean
    /**
     * Set only by a successful startSco; stopSco checks it so it never clears a route this
     * instance did not set.
     */
    var scoStarted = false
    /**
     * The communication device actually passed to setCommunicationDevice on API 31+;
     * isScoConnected compares its id.
     */
    var activeComm: AudioDeviceInfo? = null
    var lastChange: Long = 0

    var ready: Boolean = true
    var state: RouteState = RouteState.Settled

    init {
        val preferredName = appContext.applicationContext.getSharedPreferences("fol.prefs.android", Context.MODE_PRIVATE)
            .getString("microphone", null)
        val preferredInfo = AlertDialogUtils.parseMicInfo(preferredName)
        val available = devices.mapNotNull { device -> AudioDevices.micInfoOf(device)?.let { it to device } }
        // A saved mic is re-found with matches: same kind plus equal addresses, or equal trimmed
        // names when either address is empty. If no current device matches, SystemDefault keeps
        // the saved info but yields no device.
        val selected: MicChoice = if (preferredInfo != null) {
            available.map { it.first }.firstOrNull { it.matches(preferredInfo) }?.let(::MicDevice)
                ?: SystemDefault(preferredInfo)
        } else {
            SystemDefault(null)
        }
        // MicInfo is a data class, so this lookup finds the snapshot device whose kind, name and
        // address all equal the matched mic.
        preferredDevice = when (selected) {
            is SystemDefault -> null
            is MicDevice -> available.firstOrNull { it.first == selected.mic }?.second
        }
        // Only the Bluetooth result is used: a TYPE_BLE_HEADSET preference sets bluetoothRoute
        // true, while a USB or wired preference, or no preference, leaves it false.
        val preferredKind = when (preferredDevice?.type) {
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> DeviceKind.Headset
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> DeviceKind.Bluetooth
            AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY -> DeviceKind.Usb
            else -> null
        }
        bluetoothRoute = preferredKind == DeviceKind.Bluetooth
    }

    /**
     * Routes input to the preferred device: as the communication device on
     * API 31+, otherwise by starting Bluetooth SCO. Only done in normal audio
     * mode; returns whether the route was set.
     */
    fun startSco(): Boolean {
        val manager = audioManager ?: return false
        val target = preferredDevice ?: return false
        // During a call or in communication mode nothing is changed and false is returned.
        if (manager.mode != AudioManager.MODE_NORMAL) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The snapshot device is not passed directly; a same-type entry is searched for,
            // matching on equal non-empty address, or else on equal product name.
            val device = manager.availableCommunicationDevices.firstOrNull {
                it.type == target.type &&
                    ((it.address.isNotEmpty() && it.address == target.address) ||
                        it.productName.toString() == target.productName.toString())
            } ?: return false
            // A thrown exception counts as failure; only success records activeComm and
            // scoStarted.
            val ok = runCatching { manager.setCommunicationDevice(device) }.getOrNull() == true
            if (ok) {
                activeComm = device
                scoStarted = true
            }
            ok
        } else {
            // Below API 31 SCO is started for any non-null preferred device. scoStarted only says
            // the calls did not throw, not that the link is up.
            @Suppress("DEPRECATION")
            runCatching { manager.startBluetoothSco(); manager.isBluetoothScoOn = true }.also {
                scoStarted = it.isSuccess
            }.isSuccess
        }
    }

    @Synchronized
    fun stopSco() {
        // State is reset to Settled even when nothing was started.
        state = RouteState.Settled
        if (!scoStarted) return
        // Cleared before the platform calls, so a second stopSco returns early.
        scoStarted = false
        val manager = audioManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            runCatching { manager.clearCommunicationDevice() }
        } else {
            @Suppress("DEPRECATION")
            runCatching { manager.isBluetoothScoOn = false; manager.stopBluetoothSco() }
        }
    }

    /**
     * Whether the SCO link is up: the sticky SCO state broadcast reports it
     * connected, or (API 31+) the communication device is the BLE headset
     * this router set.
     */
    fun isScoConnected(): Boolean {
        // Registering a null receiver only returns the current sticky intent. A missing extra
        // reads as -1 and any exception as false, both meaning not connected.
        val broadcast = runCatching {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                appContext.registerReceiver(
                    null, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED),
                    null, null, Context.RECEIVER_EXPORTED)
            else appContext.registerReceiver(
                null, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), null, null, 0)
            @Suppress("DEPRECATION")
            intent?.getIntExtra(
                AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED
        }.getOrDefault(false)
        if (broadcast) return true
        // Only a BLE headset this router set counts, and only while it is still the current
        // communication device (compared by id).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val target = activeComm
            if (target != null && target.type == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                val current = audioManager?.communicationDevice
                if (current != null && current.id == target.id) return true
            }
        }
        return false
    }
}
