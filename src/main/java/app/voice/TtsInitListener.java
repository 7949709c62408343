/*
 * Finishes text-to-speech setup once the engine reports its init status, working only through
 * TtsManager's shared static fields. On success it attaches the progress listener, sets the
 * default language with a US English fallback, speaks any text queued while the engine was
 * starting, and then clears that queue.
 */
package app.voice;

import android.speech.tts.TextToSpeech;
import app.extras.ComposeHelpersKt;
import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int status) {
        // Status 0 is TextToSpeech.SUCCESS. Any other status drops the engine and the queued text,
        // and onError, if set, runs in its place.
        TtsManager.ready = status == TextToSpeech.SUCCESS;
        if (!TtsManager.ready) {
            TtsManager.engine = null;
            TtsManager.pendingText = null;
            kotlin.jvm.functions.Function0 unitCallback = TtsManager.onError;
            if (unitCallback != null) {
                unitCallback.invoke();
                return;
            }
            return;
        }
        // A failure here is turned into a failure value and discarded, so setup goes on even
        // without the progress listener.
        try {
            TextToSpeech engine = TtsManager.engine;
            if (engine != null) {
                engine.setOnUtteranceProgressListener(TtsManager.listener);
            }
        } catch (Throwable error) {
            ComposeHelpersKt.toFailure(error);
        }
        Locale locale = Locale.getDefault();
        Object result;
        try {
            TextToSpeech engine = TtsManager.engine;
            result = engine != null ? Integer.valueOf(engine.setLanguage(locale)) : null;
        } catch (Throwable error) {
            result = ComposeHelpersKt.toFailure(error);
        }
        // A thrown error or a null engine both leave language null, which skips the fallback and
        // keeps whatever language the engine had.
        Integer language = (Integer) (result instanceof kotlin.Result.Failure ? null : result);
        // missing data or unsupported language: fall back to US English
        if ((language != null && language.intValue() == TextToSpeech.LANG_MISSING_DATA) || (language != null && language.intValue() == TextToSpeech.LANG_NOT_SUPPORTED)) {
            try {
                TextToSpeech engine = TtsManager.engine;
                if (engine != null) {
                    engine.setLanguage(Locale.US);
                }
            } catch (Throwable error) {
                ComposeHelpersKt.toFailure(error);
            }
        }
        String text = TtsManager.pendingText;
        if (text != null) {
            TextToSpeech textToSpeech = TtsManager.engine;
            if (textToSpeech != null) {
                // QUEUE_FLUSH drops anything the engine already had queued, so only the pending
                // text plays.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "fol");
            }
        }
        // Cleared even when the engine was null and nothing was spoken, so that text is not played
        // later.
        TtsManager.pendingText = null;
    }
}
