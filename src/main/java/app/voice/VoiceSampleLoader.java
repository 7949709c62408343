package app.voice;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import app.api.DeliveryResult;
import app.api.FolApi;
import app.api.Failed;
import app.dictation.DictationUtils;
import app.extras.ComposeHelpersKt;
import app.stats.LambdaDispatcher;
import app.stats.SessionStore;
import app.stats.SettingsStore;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;

// Reads the app version and the saved voice sample, then calls the API with them.
public final class VoiceSampleLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final byte[] sampleBytes;

    public VoiceSampleLoader(Context context, byte[] sampleBytes, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.sampleBytes = sampleBytes;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VoiceSampleLoader(context, sampleBytes, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((VoiceSampleLoader) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfFailed(result);
        Context appContext;
        // The settings store and the app context come from the same captured context.
        SettingsStore settingsStore = new SettingsStore(appContext = this.context);
        Object versionName;
        try {
            // Any Throwable from the lookup becomes a Failure value instead of being thrown.
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            versionName = ComposeHelpersKt.toFailure(e);
        }
        boolean z = versionName instanceof Failure;
        Object nullValue = null;
        String version = (String) (z ? null : versionName);
        // A failed lookup and a null versionName both fall back to "0", so the API always gets a
        // non-null version.
        String safeVersion = version == null ? "0" : version;
        Object sampleResult;
        try {
            // A missing or unreadable voice-sample.wav in the files directory gives null bytes,
            // not an error.
            sampleResult = DictationUtils.readAllBytes(new File(appContext.getFilesDir(), "voice-sample.wav"));
        } catch (Throwable e) {
            sampleResult = ComposeHelpersKt.toFailure(e);
        }
        byte[] bytes = (byte[]) (!(sampleResult instanceof Failure) ? sampleResult : nullValue);
        Failed timeoutError = FolApi.TIMED_OUT;
        // Both the captured sampleBytes and the bytes read from disk go to the handler. The result
        // is cast to DeliveryResult, so the call must return one.
        return (DeliveryResult) FolApi.retryOnExpiredAuth(new SessionStore(appContext), safeVersion, new LambdaDispatcher(26), new PermissionGrantHandler(this.sampleBytes, safeVersion, settingsStore, bytes, 1));
    }
}
