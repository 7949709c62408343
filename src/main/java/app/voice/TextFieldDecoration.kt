/*
 * Two small helpers: a decoration lambda that hands the composer it receives straight to the inner
 * text field with changed flags 0, and a write of the microphone permission answer to the app's
 * shared preferences.
 */
package app.voice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The playground box's decoration (OverlayContent kind 0): it draws the text field it is handed,
 * `(innerTextField, composer, changed)`, as BasicTextField's decorationBox does.
 */
class TextFieldDecoration(private val owner: MutableState<Any?>, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(inner: Any?, composer: Any?, changed: Any?): Any? {
        (inner as (Composer, Int) -> Unit).invoke(composer as Composer, 0)
        return Unit
    }
}

/** The microphone permission's answer, as the voice-sample screen records it. */
object PermissionPrefs {
    fun setGranted(context: android.content.Context, granted: Boolean) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.applicationContext.getSharedPreferences("fol.prefs.android", 0).edit()
            .putBoolean("microphoneGranted", granted).apply()
    }
}
