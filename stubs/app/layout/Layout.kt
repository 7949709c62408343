// Invented package app.layout = androidx.compose.foundation.layout names: Arrangement constants, Row/Column measure policies, RowScopeInstance, ColumnScopeInstance.
package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope

/** `Arrangements.*`: rowCenter = Arrangement.Center, rowStart = Arrangement.Start, columnTop = Arrangement.Top. */
object Arrangements {
    @JvmField val rowCenter: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val rowStart: Arrangement.Horizontal = Arrangement.Start
    @JvmField val columnTop: Arrangement.Vertical = Arrangement.Top
}

/** `RowItemScope.instance` = RowScopeInstance; `RowItemScope.fill(scope)` = weight(Modifier, 1f, fill = true) (garbled like s.P_2). */
object RowItemScope {
    @JvmField val instance: RowScope = s.P_2.a
    @JvmStatic fun fill(scope: Any?) = s.P_2.a(scope)
}

/** `PanelScope.instance` = ColumnScopeInstance (the receiver a Column hands its content). */
object PanelScope {
    @JvmField val instance: ColumnScope = layout.Scopes.column
}
