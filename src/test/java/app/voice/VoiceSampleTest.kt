package app.voice

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.math.sin

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class VoiceSampleTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val sample = File(context.filesDir, "voice-sample.wav")

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun recordingSpeechKeepsTheSample() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        feed(speech(7.0, 4000))
        rule.setContent { VoiceSampleSheet(onDismiss = {}) }
        rule.onNodeWithText("Record my voice").performClick()
        repeat(220) {
            rule.mainClock.advanceTimeBy(50)
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        rule.waitForIdle()
        println("exists=" + sample.exists() + " len=" + sample.length())
        assertTrue(sample.isFile)
        rule.onNodeWithText("Test it").performClick()
    }

    private fun feed(pcm: ByteArray) {
        var offset = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                if (offset < pcm.size) {
                    val count = minOf(sizeInBytes, pcm.size - offset)
                    System.arraycopy(pcm, offset, audioData, offsetInBytes, count)
                    offset += count
                    return count
                }
                Thread.sleep(sizeInBytes / 32L)
                audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
                return sizeInBytes
            }
        })
    }

    /** Bursts of a tone at [amplitude], 300 ms on and 150 ms off, like words. */
    private fun speech(seconds: Double, amplitude: Int): ByteArray {
        val pcm = ByteArray((seconds * 16_000).toInt() * 2)
        for (i in 0 until pcm.size / 2) {
            val on = (i % 7200) < 4800
            val s = if (on) (amplitude * sin(2 * Math.PI * 440 * i / 16_000)).toInt() else 0
            pcm[2 * i] = s.toByte()
            pcm[2 * i + 1] = (s shr 8).toByte()
        }
        return pcm
    }
}
