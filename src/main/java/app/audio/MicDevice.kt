package app.audio

/** Explicitly prefer a specific selected device. */
data class Device(val mic: MicInfo) : RecordingState
