// `H.ComposeRuntime.updateChangedFlags(flags)` = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (internal; javac reaches it).
package H;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeRuntime {
    private ComposeRuntime() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
