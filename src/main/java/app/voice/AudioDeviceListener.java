/*
 * Keeps a Compose state in step with the audio devices the system reports. On each add or remove
 * event it ignores the arrays it is given and writes a fresh full list from
 * AudioDevices.listAudioDevices(context) into the state, so readers always see the whole current
 * set rather than a change.
 */
package app.voice;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import devices.AudioDevices;

public final class AudioDeviceListener extends AudioDeviceCallback {
    public final Context context;
    public final androidx.compose.runtime.MutableState devices;

    public AudioDeviceListener(androidx.compose.runtime.MutableState state, Context context) {
        this.context = context;
        this.devices = state;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        this.devices.setValue(AudioDevices.listAudioDevices(this.context));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        this.devices.setValue(AudioDevices.listAudioDevices(this.context));
    }
}
