/*
 * Binds a text and a duration into a Function2 of (composer, changed), so that
 * SharedComponents.TypedTextProgress can be passed on as composable content. Each call draws it
 * once with the stored values and returns Unit.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.components.SharedComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws TypedTextProgress for a fixed text and duration. The int argument is unboxed but not used,
 * and the call always gets a value derived from 49.
 */
public final class TypedTextLambda implements Function2 {
    public final String text;
    public final long durationMs;

    public TypedTextLambda(int flags, long durationMs, String text) {
        this.text = text;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        int changed = updateChangedFlags(49);
        long durationMs = this.durationMs;
        // A non-Composer argument throws ClassCastException here, after the changed value has been
        // unboxed.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        SharedComponents.TypedTextProgress(this.text, durationMs, composer, changed);
        return Unit.INSTANCE;
    }
}
