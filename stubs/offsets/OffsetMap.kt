// `offsets.OffsetMap` = androidx.compose.ui.text.input.OffsetMapping.
package offsets

typealias OffsetMap = androidx.compose.ui.text.input.OffsetMapping
