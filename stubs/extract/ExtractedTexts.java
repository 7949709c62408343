// `extract.ExtractedTexts.toExtractedText(value)` = Compose's internal TextFieldValue.toExtractedText() (InputState.android.kt); Java reaches it.
package extract;

import android.view.inputmethod.ExtractedText;
import androidx.compose.ui.text.input.InputState_androidKt;
import androidx.compose.ui.text.input.TextFieldValue;

public final class ExtractedTexts {
    private ExtractedTexts() {}

    public static ExtractedText toExtractedText(TextFieldValue value) {
        return InputState_androidKt.toExtractedText(value);
    }
}
