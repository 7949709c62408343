package app.voice

import m.*

import kotlinx.coroutines.delay

private suspend fun scheduledPulse(
    forever: Boolean,
    micScale: m.c_2,
) {
    // Without forever, 1f is passed only after a 900 ms delay.
    if (forever) {
        micScale.d(1f)
    } else {
        delay(900)
        m.b(micScale, 1f, m.d_2.m(300f, null, 4))
    }
}
