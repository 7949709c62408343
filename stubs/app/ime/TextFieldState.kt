// `app.ime.TextFieldState` = androidx.compose.ui.text.input.TextFieldValue (the value BasicTextField edits).
package app.ime

typealias TextFieldState = androidx.compose.ui.text.input.TextFieldValue
