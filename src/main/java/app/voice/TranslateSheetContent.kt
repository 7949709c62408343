/*
 * Shows a language picker either as a bare scrolling list or as that list wrapped in a rounded
 * card fixed near the bottom of the screen. The selected language and the reaction to a tap both
 * come from the caller. Taps only report a code through onLanguageSelected and do not change any
 * state here. The card form draws the list by building a kind-0 instance from the same fields.
 */
package app.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Translate sheet: the language list (kind 0) and the card that wraps it (any other kind). */
class TranslateSheetContent(
    val languages: ArrayList<Pair<String, String>>,
    val selectedLanguage: String,
    val onLanguageSelected: (String) -> Unit,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            Column(Modifier.padding(vertical = 20.dp)) {
                Text(
                    "Translate into",
                    Modifier.padding(horizontal = 22.dp),
                    color = ColorTokens.textPrimary,
                    style = ApprovalTextStyles.sectionTitle,
                )
                Spacer(Modifier.height(12.dp))
                // Capping the height at 380 dp and adding vertical scrolling lets a long language
                // list scroll inside the sheet instead of growing it.
                Column(Modifier.heightIn(max = 380.dp).verticalScroll(rememberScrollState())) {
                    // Each entry is (language code, display label).
                    for ((code, label) in languages) {
                        // Selection is matched by code alone. A selectedLanguage that matches no
                        // code highlights nothing, and repeated codes are all highlighted.
                        val selected = code == selectedLanguage
                        val background = if (selected) ColorTokens.highlight else Color.Transparent
                        Surface(
                            onClick = { onLanguageSelected(code) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
                            shape = RoundedCornerShape(14.dp),
                            color = background,
                        ) {
                            LanguageOptionLabel(selected, label)
                        }
                    }
                }
            }
        } else {
            // Filling the whole space and aligning to the bottom center keeps the card 28 dp above
            // the bottom edge, with 16 dp margins on each side.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 28.dp),
                    shape = RoundedCornerShape(30.dp),
                    color = ColorTokens.sheetBackground,
                ) {
                    // Reuses this class with kind 0 and the same language list, selection and
                    // callback, so the card and the bare list never differ in content.
                    TranslateSheetContent(languages, selectedLanguage, onLanguageSelected, 0).invoke()
                }
            }
        }
    }
}
