// `runtime.ComposeRuntime` = Compose runtime helpers: ComposerKt.runtimeCheck / composeImmediateRuntimeError, RecomposeScopeImplKt.updateChangedFlags, and the inline Updater.set.
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeRuntime {
    private ComposeRuntime() {}

    /** ComposerKt.runtimeCheck(value) */
    public static void require(boolean value) {
        ComposerKt.runtimeCheck(value);
    }

    /** ComposerKt.composeImmediateRuntimeError(message) */
    public static void fail(String message) {
        ComposerKt.composeImmediateRuntimeError(message);
    }

    /** RecomposeScopeImplKt.updateChangedFlags (internal; javac does not enforce Kotlin's internal) */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** the same updateChangedFlags under its other invented name */
    public static int changedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** applyValue(setter, composer, value) = Updater.set(composer, value, setter), inline in Compose:
     *  remember the value and apply the setter when inserting or when it changed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void applyValue(Function2 setter, Composer composer, Object value) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
