// `util.Initializer(kind, owner)` = the lazy initializer lambda `{ BaseInputConnection(view, false) }` of TextInputServiceAndroid (kind 10).
package util

import android.view.inputmethod.BaseInputConnection
import app.ime.TextInputController

class Initializer(val kind: Int, val owner: Any?) : () -> BaseInputConnection {
    override fun invoke(): BaseInputConnection = BaseInputConnection((owner as TextInputController).hostView, false)
}
