// `s.w_2` = androidx.compose.foundation.layout.ColumnScope (R8 merged ColumnScopeInstance into it; its INSTANCE field `a` is ColumnScopeInstance).
package s

typealias w_2 = androidx.compose.foundation.layout.ColumnScope
