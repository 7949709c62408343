/*
 * Wraps one transcription request as a one-argument function, so it can be invoked once per access
 * token it is given. The constructor captures the recording entry, the WAV bytes, a version string
 * and an hour. Each invoke reads the current settings and voice sample, then forwards everything
 * to FolApi.transcribe and returns its result unchanged.
 */
package app.overlay;

import android.content.Context;

import app.api.FolApi;
import app.extras.ComposeHelpersKt;
import app.stats.RecordingEntry;
import app.stats.SettingsStore;
import app.stats.VoiceChoice;
import kotlin.jvm.functions.Function1;

public final class TranscribeTask implements Function1 {

    private final RecordingEntry entry;
    private final SettingsStore settings;
    private final Context context;
    private final byte[] wav;
    private final String version;
    private final int hour;

    /**
     * The wav array is kept by reference, so changes made to it before invoke reach the request.
     */
    public TranscribeTask(RecordingEntry entry, SettingsStore settings, Context context, byte[] wav, String version, int hour) {
        this.entry = entry;
        this.settings = settings;
        this.context = context;
        this.wav = wav;
        this.version = version;
        this.hour = hour;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is the access token that retryOnExpiredAuth passes; any other type fails the cast.
        String token = (String) obj;
        // FolApi is a Kotlin object, and INSTANCE is its single instance.
        FolApi folApi = FolApi.INSTANCE;

        // RecordingEntry declares appName nullable, so null can be passed on as is.
        String appName = entry.getAppName();
        // Settings are read on every invoke, not at construction, so later changes apply.
        String language = settings.getLanguage().getCode();
        // Only the Verbatim choice sends "verbatim"; every other choice sends "clean".
        String how = (settings.getVoice() == VoiceChoice.Verbatim) ? "verbatim" : "clean";

        // These six flags are sent even when how is verbatim; this task does not combine them with
        // the style.
        boolean digits = settings.getDigits();
        boolean lists = settings.getLists();
        boolean spokenEmoji = settings.getSpokenEmoji();
        boolean spokenCommands = settings.getSpokenCommands();
        boolean maskSwearing = settings.getMaskSwearing();
        boolean sentenceLines = settings.getSentenceLines();

        // The voice sample is loaded again from the context on each call.
        byte[] voiceSample = ComposeHelpersKt.loadVoiceSample(context);
        // All arguments are positional and several are booleans, so a reordering would not fail at
        // compile time.
        return folApi.transcribe(
                wav,
                token,
                version,
                appName,
                language,
                hour,
                how,
                digits,
                lists,
                spokenEmoji,
                spokenCommands,
                maskSwearing,
                voiceSample,
                false,
                sentenceLines
        );
    }
}
