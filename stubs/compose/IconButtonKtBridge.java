// material3 IconButtonKt.IconButton with explicit $changed/$default (its JVM name is not mangled, so Java calls it).
package compose;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class IconButtonKtBridge {
    private IconButtonKtBridge() {}

    static void iconButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
                           MutableInteractionSource interactionSource, Function2<Composer, Integer, Unit> content,
                           Composer composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, defaults);
    }
}
