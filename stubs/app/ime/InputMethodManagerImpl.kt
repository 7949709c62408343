// `platform.ImeBridge` stands for Compose's InputMethodManagerImpl: the host view and its lazily fetched InputMethodManager.
package platform

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ImeBridge(val view: View) {
    val imm: Lazy<InputMethodManager> = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
