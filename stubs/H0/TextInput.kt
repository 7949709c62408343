// Obfuscated androidx.compose.ui.text.input names (package H0): TextFieldValue's single-letter members.
package H0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/** `value.a` = annotatedString */
val TextFieldValue.a: AnnotatedString get() = annotatedString
