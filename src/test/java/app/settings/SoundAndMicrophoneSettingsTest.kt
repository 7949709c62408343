/*
 * Composes SoundSettings and MicrophoneSettings with a HomeViewModel's prefs and checks three
 * results: what lands in the shared "fol.prefs.android" file, the preview cue in
 * SoundPlayer.cache, and the device ScoRouter prefers.
 */
package app.settings

import android.app.Application
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.audio.ScoRouter
import app.audio.SoundPlayer
import app.voice.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** The sound and microphone settings, composed with the app's view model. */
@RunWith(AndroidJUnit4::class)
class SoundAndMicrophoneSettingsTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = context.getSharedPreferences("fol.prefs.android", 0)
    @Test
    fun choosingASoundSavesItAndPlaysAPreview() {
        // Robolectric's AudioTrack takes no 16-bit samples, so the preview shows as the cue made for it.
        SoundPlayer.cache.clear()
        // The cache belongs to SoundPlayer rather than to this view model, so it is cleared first;
        // the key set asserted below can then only come from this preview.
        val viewModel = HomeViewModel(context)
        rule.setContent { SoundSettings(viewModel.prefs) }

        rule.onNodeWithText("Finish sound").performClick()
        rule.onNodeWithText("Bell").performScrollTo().performClick()
        rule.waitForIdle()

        // The stopSound entry stores the sound's name, while the cache key pairs that name with
        // its role as "Bell-Stop".
        assertEquals("Bell", prefs.getString("stopSound", null))
        assertEquals(setOf("Bell-Stop"), SoundPlayer.cache.keys)
        rule.onNodeWithText("Done").performClick()
        // After Done, the row shows the chosen sound's name.
        rule.onNodeWithText("Bell").assertExists()
    }

    @Test
    fun choosingAConnectedDeviceSavesItAndTheRecordingIsRoutedToIt() {
        val viewModel = HomeViewModel(context)
        rule.setContent { Column { MicrophoneSettings(viewModel.prefs) } }
        rule.onNodeWithText("Record with").performClick()

        // Earbuds connected while the list is open show up in it.
        val earbuds = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()
        // The true flag notifies the registered device callbacks, which is how the open list
        // learns of the new earbuds.
        shadowOf(context.getSystemService(AudioManager::class.java)).addInputDevice(earbuds, true)
        rule.onNodeWithText("Bluetooth headset").performClick()
        rule.onNodeWithText("Done").performClick()

        // The saved key joins the type label and the device name with two bars, and that device
        // name is what the row shows below.
        assertEquals("Bluetooth||robolectric", prefs.getString("microphone", null))
        // A newly built ScoRouter reads the saved choice and prefers the SCO device for recording.
        assertEquals(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, ScoRouter(context).preferredDevice?.type)
        rule.onNodeWithText("robolectric").assertExists()
    }
}
