// ColumnScopeInstance (internal object in foundation-layout; Java reaches it).
package layout;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;

final class ScopeInstances {
    private ScopeInstances() {}

    static ColumnScope column() {
        return ColumnScopeInstance.INSTANCE;
    }
}
