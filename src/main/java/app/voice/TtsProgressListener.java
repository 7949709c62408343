/*
 * Relays utterance events from the speech engine's thread to the main thread by posting each event
 * to TtsManager.mainHandler.
 */
package app.voice;

import android.speech.tts.UtteranceProgressListener;
import app.overlay.ActionRunnable;

/**
 * Forwards utterance events to the matching callbacks on the main thread.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    @Override
    public final void onDone(String utteranceId) {
        // TtsManager.onDone is read when the event arrives, so the runnable carries the callback
        // that is set at that moment.
        TtsManager.mainHandler.post(new ActionRunnable(TtsManager.onDone, 4));
    }

    @Override
    public final void onError(String utteranceId) {
        TtsManager.mainHandler.post(new ActionRunnable(TtsManager.onError, 2));
    }

    /**
     * Start events are ignored; nothing is posted.
     */
    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onStop(String utteranceId, boolean interrupted) {
        TtsManager.mainHandler.post(new ActionRunnable(TtsManager.onStop, 3));
    }
}
