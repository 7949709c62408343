// `layout.ColumnHelper.measurePolicy(arrangement, alignment, composer, changed)` = RowKt.rowMeasurePolicy (its arguments are a Horizontal arrangement and a Vertical alignment: the invented name is swapped).
package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnHelper {
    private ColumnHelper() {}

    public static MeasurePolicy measurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
