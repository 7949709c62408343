// Invented package app.compose = androidx.compose.runtime names: Composer, MutableState (ComposeState), Composer.Empty (ComposeSentinels), structuralEqualityPolicy (SlotMarker).
package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** `app.compose.Composer` = androidx.compose.runtime.Composer */
typealias Composer = androidx.compose.runtime.Composer

/** `app.compose.ComposeState` = MutableState (used raw) */
typealias ComposeState = MutableState<Any?>

/** `ComposeSentinels.empty` = Composer.Empty */
object ComposeSentinels {
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** `SlotMarker.structuralPolicy` = structuralEqualityPolicy() */
object SlotMarker {
    @JvmField val structuralPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
