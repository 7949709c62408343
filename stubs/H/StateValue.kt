// `state.getValue()` with no arguments = State.value, the Java getter name the decompiled Kotlin
// kept (SettingsPanelContent reads the editor's switches so).
package H

import androidx.compose.runtime.State

fun <T> State<T>.getValue(): T = value

/** `lazy.getValue()` with no arguments = Lazy.value (SettingsPanelContent reads an icon so). */
fun <T> Lazy<T>.getValue(): T = value
