/*
 * Draws one of three screens chosen by the integer kind, reusing five untyped constructor values
 * whose meaning changes with that kind and which invoke() casts to the types it needs. Kind 0 is a
 * microphone picker listing the phone's own microphone, a saved but disconnected device when one
 * is given, and the connected devices. Each choice is written both to the settings store and to a
 * shared selection state, and the picker closes by clearing a Boolean state. Kind 1 wraps that
 * same picker in a rounded dialog surface. Any other kind lists history lines with per-line read,
 * delete and optional polish actions.
 */
package app.voice

import app.audio.DeviceKind
import app.audio.MicInfo
import app.stats.SettingsStore
import app.api.HistoryLine
import app.dictation.DictationUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.extras.LineRow

class MicrophoneSettingsContent(
    private val kind: Int,
    private val viewModel: Any?,
    private val selectedDevice: Any?,
    private val phoneState: Any?,
    private val deviceState: Any?,
    private val onSelect: Any?
) {

    @Composable
    operator fun invoke() {

        // A value of the wrong class makes its as cast throw ClassCastException when this
        // composes. The type arguments of MutableState and List are not checked at runtime, so a
        // wrong element type only fails later, when an element is used.
        when (kind) {
            0 -> {
                val settings = viewModel as SettingsStore
                val selected = selectedDevice as MicInfo?
                val phone = phoneState as MutableState<MicInfo?>
                val devices = deviceState as MutableState<List<MicInfo>>
                val dialogShown = onSelect as MutableState<Boolean>
                Column(Modifier.padding(20.dp)) {
                    Text(
                        text = "Microphone",
                        color = ApprovalColors.textPrimary,
                        style = ApprovalTextStyles.heading
                    )
                    Spacer(Modifier.height(12.dp))
                    // weight(1f) lets the scrolling list take only the height left after the
                    // heading and the Done button, so the button stays on screen however many
                    // devices are listed.
                    Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        DictationUtils.phoneRow(
                            title = "This phone's microphone",
                            subtitle = null,
                            selected = phone.value == null,
                            onClick = remember(settings) {
                                {
                                    settings.selectMicrophone(null)
                                    phone.value = null
                                }
                            }
                        )
                        // The saved device, listed as selected while it is not connected.
                        selected?.let { missing ->
                            DictationUtils.phoneRow(
                                title = missing.displayName,
                                subtitle = "Not connected: using the phone's microphone",
                                selected = true,
                                onClick = remember { {} }
                            )
                        }
                        // This is a plain local, not state. It starts false on each composition
                        // pass, and the in-order forEach sets it after the first Bluetooth device.
                        var bluetoothNoted = false
                        // A device row is selected when the current choice matches it. With no
                        // choice, the ?. call yields null, and null == true is false, so no device
                        // row is selected.
                        devices.value.forEach { device ->
                            DictationUtils.phoneRow(
                                title = device.displayName,
                                subtitle = device.kind.label,
                                selected = phone.value?.matches(device) == true,
                                onClick = remember(settings, device) {
                                    {
                                        settings.selectMicrophone(device)
                                        phone.value = device
                                    }
                                }
                            )
                            // The hint is shown once, under the first Bluetooth device.
                            if (device.kind == DeviceKind.Bluetooth && !bluetoothNoted) {
                                Text(
                                    text = "Bluetooth earbuds sound worse for dictation",
                                    modifier = Modifier.padding(
                                        start = 47.dp,
                                        end = 14.dp,
                                        bottom = 6.dp
                                    ),
                                    color = ApprovalColors.textSecondary,
                                    style = ApprovalTextStyles.caption
                                )
                                bluetoothNoted = true
                            }
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    // Done only writes false to the Boolean state passed as onSelect. The device
                    // choice needs no saving here, because each row has already stored it.
                    Surface(
                        onClick = remember {
                            { dialogShown.value = false }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(999.dp),
                        color = ApprovalColors.accent
                    ) {
                        Text(
                            text = "Done",
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp)
                        )
                    }
                }
            }
            1 -> {
                Surface(
                    shape = RoundedCornerShape(26.dp),
                    color = ApprovalColors.dialogBackground
                ) {
                    // Kind 1 builds a fresh instance with kind 0 and the same five values and
                    // invokes it at once, so callers using kind 1 must pass exactly the kind 0
                    // types.
                    MicrophoneSettingsContent(0, viewModel, selectedDevice, phoneState, deviceState, onSelect)()
                }
            }
            else -> {
                // In this branch the five values mean, in order: the lines to show, an optional
                // polish callback, the id of the line whose polish is pending, the read-aloud
                // callback and the delete callback.
                val items = viewModel as List<HistoryLine>
                val onPolish = selectedDevice as ((HistoryLine) -> Unit)?
                val selectedId = phoneState as String?
                val onRead = deviceState as (HistoryLine) -> Unit
                val onDelete = onSelect as (HistoryLine) -> Unit
                Column {
                    // A 1 dp divider goes before every line except the first, so n lines get n - 1
                    // dividers; three lines get two.
                    items.forEachIndexed { index, entry ->
                        if (index > 0) {
                            Box(
                                Modifier.fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .height(1.dp)
                                    .background(ApprovalColors.accent.copy(alpha = 0.06f))
                            )
                        }
                        // Each callback is bound to its entry and remembered with that entry as a
                        // key. When onPolish is null no polish action is passed, and polishPending
                        // is true only for the line whose id equals selectedId.
                        LineRow(
                            line = entry,
                            onTts = remember(onRead, entry) { { onRead.invoke(entry) } },
                            onDelete = remember(onDelete, entry) { { onDelete.invoke(entry) } },
                            onPolish = if (onPolish != null) remember(onPolish, entry) { { onPolish.invoke(entry) } } else null,
                            polishPending = selectedId == entry.id,
                            false
                        )
                    }
                }
            }
        }
    }
}
