package app.overlay;

import android.content.Context;

import app.api.ApiInstance;
import app.api.FolApi;
import app.extras.ComposeHelpersKt;
import app.stats.Entry;
import app.stats.SettingsStore;
import app.stats.VoiceChoice;
import functions.ComposeActionBlock;

public final class TranslationInvoker implements ComposeActionBlock {

    private final Entry entry;
    private final SettingsStore settings;
    private final Context context;
    private final byte[] pcmBytes;
    private final String accountId;
    private final int sampleRate;

    public TranslationInvoker(Entry entry, SettingsStore settings, Context context, byte[] pcmBytes, String accountId, int sampleRate) {
        this.entry = entry;
        this.settings = settings;
        this.context = context;
        this.pcmBytes = pcmBytes;
        this.accountId = accountId;
        this.sampleRate = sampleRate;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be the source language string; any other type fails the cast.
        String sourceLanguage = (String) obj;
        ApiInstance folApi = FolApi.INSTANCE;

        String appName = entry.appName;
        // Settings are read on every invoke, not at construction, so later changes apply.
        String targetLang = settings.getLanguage().code;
        // Only the Verbatim choice sends "verbatim"; every other choice sends "clean".
        String outputMode = (settings.getVoice() == VoiceChoice.Verbatim) ? "verbatim" : "clean";

        boolean enumerated = settings.getDigits();
        boolean v = settings.getLists();
        boolean isExcluded = settings.getSpokenEmoji();
        boolean isFiltered = settings.getSpokenCommands();
        boolean forwardedFor = settings.getMaskSwearing();
        boolean userId = settings.getSentenceLines();

        // The voice sample is loaded again from the context on each call.
        byte[] voiceSample = ComposeHelpersKt.loadVoiceSample(context);
        // Passed through unchanged as the last argument.
        int defaultsMask = 8192;

        // All arguments are positional and several are booleans, so a reordering would not fail at
        // compile time.
        return FolApi.transcribeAudio(
                pcmBytes,
                sourceLanguage,
                accountId,
                appName,
                targetLang,
                sampleRate,
                outputMode,
                enumerated,
                v,
                isExcluded,
                isFiltered,
                forwardedFor,
                voiceSample,
                userId,
                defaultsMask
        );
    }
}
