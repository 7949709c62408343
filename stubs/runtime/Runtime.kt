// Invented package runtime = androidx.compose.runtime names used from Kotlin: Composer (UiComposer), Composer.Empty (ComposeSentinels).
package runtime

/** `runtime.UiComposer` = androidx.compose.runtime.Composer */
typealias UiComposer = androidx.compose.runtime.Composer

/** `ComposeSentinels.empty` = Composer.Empty */
object ComposeSentinels {
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}
