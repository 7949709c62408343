// `geometry.FloatRect` = androidx.compose.ui.geometry.Rect (left, top, right, bottom).
package geometry

typealias FloatRect = androidx.compose.ui.geometry.Rect
