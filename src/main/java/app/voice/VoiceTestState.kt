/*
 * Three plain enums with no fields or methods: the screen's states, the sheet's layouts and the
 * save progress of settings edits. Their order is the declaration order, which entries and ordinal
 * follow, so reordering the constants changes both.
 */
package app.voice

/**
 * Where the voice-sample screen stands. Decide offers recording a sample, Countdown and Recording
 * record it, Saved shows the kept sample. The Try steps test the sample against the server:
 * TryReady waits for the tap, then TryCountdown, TryRecording, TryChecking and TryResult.
 */
enum class VoiceTestState {
    Decide,
    Countdown,
    Recording,
    Saved,
    TryReady,
    TryCountdown,
    TryRecording,
    TryChecking,
    TryResult,
}

/** The steps of the voice-sample sheet, one layout each. */
enum class VoicePhase {
    AboutToRecord,
    Countdown,
    Recording,
    Ready,
    Thinking,
    Checked,
    Failed,
    CheckingSample,
    Done,
    MicrophoneRequired,
}

/** How far the settings panel's edits are: being edited, being saved, or saved. */
enum class EditState { Editing, Saving, Saved }
