// Invented package layout = androidx.compose.foundation.layout names used by DictationScreenContent: Arrangement constants (Arrangements), RowScopeInstance (RowArea), and the scope instances.
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope

/** `Arrangements.columnDefault` = Arrangement.Top, `rowDefault` = Arrangement.Start */
object Arrangements {
    @JvmField val columnDefault: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowDefault: Arrangement.Horizontal = Arrangement.Start
}

/** `RowArea.instance` = RowScopeInstance; `RowArea.fill(scope)` = weight(Modifier, 1f, fill = true) (garbled like s.P_2). */
object RowArea {
    @JvmField val instance: RowScope = s.P_2.a
    @JvmStatic fun fill(scope: Any?) = s.P_2.a(scope)
}

/** ColumnScopeInstance (internal object; reached from Java). */
object Scopes {
    @JvmField val column: ColumnScope = ScopeInstances.column()
}
