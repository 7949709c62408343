// Compose runtime calls with an explicit composer: Updater.set (inline in Compose, so no caller can name its compiled
// form), the two steps a compiled Layout outlines, and the composables rememberComposableLambda and LaunchedEffect,
// which Kotlin cannot call outside a @Composable body.
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerCalls {
    private ComposerCalls() {}

    /** Updater.set(value, setter): remember the value and apply the setter when inserting or when it changed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void set(Function2 setter, Composer composer, Object value) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** The body of Updater.set once its check passed: updateRememberedValue(remembered); apply(applied, setter). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void rememberAndApply(int remembered, Composer composer, int applied, Function2 setter) {
        composer.updateRememberedValue(remembered);
        composer.apply(applied, setter);
    }

    /** Ends the open node (isNode) or replace group, starts the replace group [key] and reads its remembered value. */
    public static Object endAndStartReplaceGroup(int key, Composer composer, boolean isNode) {
        if (isNode) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }

    /** rememberComposableLambda(key, tracked, block), $changed 0. */
    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, 0);
    }

    /** LaunchedEffect(key, block), $changed 0. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void LaunchedEffect(Function2 block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }
}
