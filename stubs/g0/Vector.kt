// `g0.f_2` = androidx.compose.ui.graphics.vector.ImageVector.
package g0

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
