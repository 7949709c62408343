// `layout.Gaps.gap(composer, modifier)` = SpacerKt.Spacer(modifier) ($changed missing in the call: 0).
package layout;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class Gaps {
    private Gaps() {}

    public static void gap(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
