package app.overlay

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.taltalin.android.service.FolAccessibilityService
import kotlin.math.abs
import kotlin.math.sqrt

class ShakeDetector(service: FolAccessibilityService, val onShake: ShakeCallback) :
  SensorEventListener {
  val sensorManager: SensorManager? = service.getSystemService(SensorManager::class.java)
  val accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
  val state = ShakeState()

  // Strong jolts that flip direction along x three times inside a 1.2 s window count as a shake.
  override fun onSensorChanged(event: SensorEvent) {
    val x = event.values[0]
    val y = event.values[1]
    val z = event.values[2]

    // Distance from standard gravity, so a phone at rest reads near 0 in any orientation.
    val gForce = abs(sqrt(x * x + y * y + z * z) - 9.80665f)

    val now = System.currentTimeMillis()
    if (gForce < 11.0f) return

    // The 1.2 s window starts at the first strong jolt after a reset and later jolts do not extend
    // it.
    if (now - state.windowStartMs > 1200L) {
      state.windowStartMs = now
      state.flips = 0
      state.lastDirection = 0
    }

    val dir = if (x >= 0f) 1 else -1
    // flips counts direction flips and lastDirection holds the last direction, where 0 means none yet.
    if (state.lastDirection != 0 && dir != state.lastDirection) state.flips++
    state.lastDirection = dir

    if (state.flips >= 3) {
      state.lastDirection = 0
      state.flips = 0
      state.windowStartMs = 0L
      onShake.invoke()
    }
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
