/*
 * Routes two-argument callbacks. Dictation progress and audio chunks go to DictationService, four
 * composable contents are drawn with a Composer, and the last case checks a flow emission's
 * context element by element. Cases 2 to 5 share one shape: cast the receiver, take the Composer
 * from first, and discard the flags in second. The default case takes a running count and one
 * context element and returns the updated count.
 */
package app.overlay;

import app.extras.ComposeHelpersKt;
import app.stats.RecordingWriter;
import app.stats.SettingItem;
import app.stats.SettingsStore;
import app.taltalin.android.service.DictationService;
import app.voice.HomeEditMode;
import app.voice.SpeechPlayer;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.Unit;

import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.ChildHandle;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlinx.coroutines.internal.ScopeCoroutine;

import settings.SettingItemViews;

/**
 * One Function2 class shared by several call sites. caseIndex picks the behaviour, and
 * receiver is cast to the type that case expects, so a mismatched pair fails with
 * ClassCastException only when invoke runs.
 */
public final class SwitchFunction2 implements Function2 {
    public final int caseIndex;
    public final Object receiver;

    /**
     * The first int is ignored, so this builds the same object as the two-argument constructor.
     */
    public SwitchFunction2(int unused, int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    public SwitchFunction2(int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (this.caseIndex) {
            case 0:
                return DictationService.progressFromCallback((DictationService)this.receiver, (Integer)first, (Integer)second);
            case 1:
                // The receiver here is the writer itself, not a DictationService. first is the
                // audio bytes and second an Integer, and all three are passed straight through.
                return DictationService.audioFromCallback((RecordingWriter)this.receiver, (byte[])first, (Integer)second);
            case 2:
                final HomeEditMode homeEditMode = (HomeEditMode)this.receiver;
                final Composer composer = (Composer)first;
                ((Integer)second).intValue();
                // The second argument must be a non-null Integer. It is unboxed and discarded, and
                // the flags passed on are always updateChangedFlags(1).
                ComposeHelpersKt.FixedWidthPanel(homeEditMode, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                final SpeechPlayer speechPlayer = (SpeechPlayer)this.receiver;
                final Composer composer2 = (Composer)first;
                ((Integer)second).intValue();
                ComposeHelpersKt.SpeechPlayerContent(speechPlayer, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                final SettingItem settingItem = (SettingItem)this.receiver;
                final Composer composer3 = (Composer)first;
                ((Integer)second).intValue();
                SettingItemViews.SettingItemRow(settingItem, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                final SettingsStore settingsStore = (SettingsStore)this.receiver;
                final Composer composer4 = (Composer)first;
                ((Integer)second).intValue();
                ComposeHelpersKt.SettingsStoreContent(settingsStore, composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Any caseIndex outside 0 to 5 lands here. first is the running count and second
                // is one element of the emission's coroutine context.
                final SafeCollector safeCollector = (SafeCollector)this.receiver;
                int count = (Integer)first;
                final Element element = (Element)second;
                final Key key = element.getKey();
                // current is the collector context's element under the same key, or null if that
                // context has none.
                final Element current = safeCollector.collectContext.get(key);
                // For the job element, this walks from the emitting job up through ScopeCoroutine
                // parents (JobSupport.parentHandle). It stops at the collector's job, at a job that
                // is not a ScopeCoroutine, or at null.
                if (key == Job.Key) {
                    final Job collectJob = (Job)current;
                    Job emissionParentJob = (Job)element;
                    // Walk up the parent chain until the collector's own job is reached
                    while (true) {
                        Job parent = null;
                        if (emissionParentJob == null) {
                            emissionParentJob = null;
                            break;
                        }
                        if (emissionParentJob == collectJob || !(emissionParentJob instanceof ScopeCoroutine)) {
                            break;
                        }
                        final ChildHandle parentHandle = ((ScopeCoroutine)emissionParentJob).getParentHandle$kotlinx_coroutines_core();
                        if (parentHandle != null) {
                            parent = parentHandle.getParent();
                        }
                        emissionParentJob = parent;
                    }
                    // After the walk, emissionParentJob is collectJob, a job that is not a
                    // ScopeCoroutine, or null, and anything other than collectJob throws. For
                    // example, emitting from a separately launched child stops the walk at that
                    // child, which differs from collectJob.
                    if (emissionParentJob != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // If the collector has no job, nothing is thrown only when the ScopeCoroutine
                    // chain ends at null. In that case the count is left unchanged.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != current) {
                    // Elements are compared by reference. A mismatch poisons the count, and later
                    // increments cannot lift it near a real size: MIN_VALUE followed by two
                    // matches gives MIN_VALUE + 2.
                    count = Integer.MIN_VALUE;
                } else {
                    // The same element instance is in both contexts, so one more match is counted.
                    count++;
                }
                return count;
        }
    }
}
