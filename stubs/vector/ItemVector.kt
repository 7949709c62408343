// `vector.ItemVector` = androidx.compose.runtime.collection.MutableVector; `ItemVector(array)` = its @PublishedApi internal constructor MutableVector(array, 0).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vector

import androidx.compose.runtime.collection.MutableVector

typealias ItemVector<T> = MutableVector<T>

fun <T> ItemVector(content: Array<T?>): MutableVector<T> = MutableVector(content, 0)
