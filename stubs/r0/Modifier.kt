// `r0.g_2` = androidx.compose.ui.modifier.ModifierLocal (low confidence: DictationUtils' abstract accepts/resolve pair reads as ModifierLocalMap's contains/get, keyed by a ModifierLocal).
package r0

typealias g_2 = androidx.compose.ui.modifier.ModifierLocal<*>
