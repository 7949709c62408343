// `text.TextLayout` = androidx.compose.ui.text.TextLayoutResult.
package text

typealias TextLayout = androidx.compose.ui.text.TextLayoutResult
