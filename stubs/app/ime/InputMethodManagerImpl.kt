// Stand-in for Compose's InputMethodManagerImpl (androidx.compose.ui.text.input, internal) as the copy app/ime reads
// it: its private host `view` and its lazily fetched platform InputMethodManager `imm`.
package app.ime

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputMethodManagerImpl(val view: View) {
    val imm: Lazy<InputMethodManager> = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
