/*
 * Packs many two-argument lambdas into one Function2 class, with the kind chosen at construction
 * selecting the body that invoke runs. Kinds 1 to 16 take a Composer and a changed-flags int and
 * re-run one composable. Kinds 17 to 22 and the default act as fold steps over coroutine context
 * elements, and kind 0 returns Unit. Arguments of the wrong type fail at the casts with
 * ClassCastException.
 */
package app.overlay;

import app.dictation.DictationUtils;
import app.extras.ComposeHelpersKt;
import app.voice.StatsContent;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import profile.ProfileScreen;
import app.dictation.DictationScreens;
import kotlin.Unit;
import coroutines.ThreadState;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlinx.coroutines.ThreadContextElement;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction implements Function2 {

    private final int kind;

    /**
     * Builds a function whose body is picked by type. Any type above 22 selects the default
     * branch.
     */
    public DispatchFunction(int type) {
        this.kind = type;
    }

    /**
     * The first argument is ignored, so this gives the same function as the one-argument
     * constructor with the same type.
     */
    public DispatchFunction(int unused, int type) {
        this.kind = type;
    }

    @Override
    public Object invoke(Object receiver, Object value) {
        switch (kind) {
            case 0: {
                // The unboxing casts still require both arguments to be non-null Integers, though
                // their values are not used.
                int first = (Integer) receiver;
                int second = (Integer) value;
                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                // The incoming int is not forwarded. Each composable kind passes
                // updateChangedFlags(1) instead, so the caller's flags never reach the composable.
                StatsContent.emptyState(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                ComposeHelpersKt.MainScreen(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 3: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                ComposeHelpersKt.LoadingVoiceScreen(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 4: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;

                // Kinds 4 and 5 run the same composable with the same flags, so they behave the
                // same.
                ProfileScreen.ProfileHeader(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 5: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;

                ProfileScreen.ProfileHeader(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 6: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;

                DictationScreens.SkeletonRows(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 7: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.PulseCircle(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 8: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.Checkmark(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 9: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.Sentence(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 10: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.DictationIntroScreen(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 11: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationUtils.hairline(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 12: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                ComposeHelpersKt.OnboardingContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 13: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                ComposeHelpersKt.ShowDivider(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 14: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.MicrophonePermissionCard(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 15: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                // Kinds 15 and 16 likewise run the same composable.
                DictationScreens.SavedVoiceGate(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            case 16: {
                Composer composer = (Composer) receiver;
                int changed = (Integer) value;
                
                DictationScreens.SavedVoiceGate(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }

            // Kinds 17 and 18 both add the element to the receiver context and return the sum.
            case 17: {
                CoroutineContext context = (CoroutineContext) receiver;
                Element element = (Element) value;
                // CoroutineContext.plus merges the element into the context, replacing any element
                // with the same key.
                return context.plus(element);
            }

            case 18: {
                CoroutineContext context = (CoroutineContext) receiver;
                Element element = (Element) value;
                return context.plus(element);
            }

            case 19: {
                // Returns the boolean accumulator unchanged. The unboxing throws on a null
                // receiver, and the element is only cast.
                Boolean result = (Boolean) receiver;
                boolean unboxed = result;
                Element element = (Element) value;
                return result;
            }

            case 20: {
                // Adds one per element, so folding three elements from 0 gives 3.
                int count = (Integer) receiver;
                
                Element element = (Element) value;
                return count + 1;
            }

            // Only thread context elements change the accumulator; any other element passes it through
            // unchanged.
            case 21: {
                Object acc = receiver;
                
                Element element = (Element) value;
                Object next;

                if (element instanceof ThreadContextElement) {
                    // A non-Integer accumulator, such as an element kept earlier, counts as 1.
                    Integer c = (acc instanceof Integer) ? (Integer) acc : null;
                    int index = (c != null) ? c : 1;
                    
                    // Folding from 0 over three thread context elements gives the first element
                    // itself, then 2, then 3. The result is the lone element when there is one, or
                    // the count when there are two or more.
                    next = (index == 0) ? element : (Object) (index + 1);
                    return next;
                }

                next = acc;
                return next;
            }

            // Keeps the first thread context element found; later elements never replace it.
            case 22: {
                ThreadContextElement found = (ThreadContextElement) receiver;
                Element element = (Element) value;

                ThreadContextElement threadElement;
                // With nothing kept yet, the element is taken only if it is a ThreadContextElement; otherwise the
                // result stays null.
                if (found == null) {
                    threadElement = (element instanceof ThreadContextElement) ? (ThreadContextElement) element : null;
                } else {
                    threadElement = found;
                }
                
                return threadElement;
            }

            // Returns the receiver as it is; the casts still require a ThreadState and an Element.
            default: {
                ThreadState state = (ThreadState) receiver;
                Element element = (Element) value;
                return state;
            }
        }
    }
}
