package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.components.SharedComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws TypedTextProgress for a fixed label and count. The int argument is unboxed but not used,
 * and the call always gets a value derived from 49.
 */
public final class TypedTextLambda implements Function2 {
    public final String label;
    public final long count;

    public TypedTextLambda(int flags, long count, String label) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Integer) p2).intValue();
        int i = updateChangedFlags(49);
        long j = this.count;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        SharedComponents.TypedTextProgress(this.label, j, composer, i);
        return Unit.INSTANCE;
    }
}
