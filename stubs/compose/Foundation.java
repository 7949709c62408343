// Compose foundation and foundation-layout composables and internals with an explicit composer, for Kotlin callers
// that draw outside a @Composable body: Kotlin cannot call a composable so, nor reach a @PublishedApi internal
// member; Java can. Each hands on to the real function.
package compose;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class Foundation {
    private Foundation() {}

    /** RowScopeInstance, the receiver a Row hands its content. */
    public static final RowScope RowScopeInstance = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;

    /** ColumnScopeInstance, the receiver a Column hands its content. */
    public static final ColumnScope ColumnScopeInstance = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;

    /** Spacer(modifier); the calls carry no $changed, so 0 (uncertain, always correct). */
    public static void Spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** Box(modifier), the box with no content. */
    public static void Box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    /** RowKt.rowMeasurePolicy. */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** ColumnKt.columnMeasurePolicy. */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** The calls lost the receiver modifier and the weight: read as RowScope.weight(Modifier, 1f, fill = true). */
    public static Modifier weight(Object scope) {
        // The weight is always 1f with fill true, so a caller cannot choose either, though
        // RowScope.weight takes both.
        return ((RowScope) scope).weight(Modifier.Companion, 1f, true);
    }

    /** rememberScrollState() (initial 0, $changed 0, initial defaulted). */
    public static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }
}
