package app.audio

/** Explicitly prefer a specific selected device. */
data class MicDevice(val mic: MicInfo) : MicChoice
