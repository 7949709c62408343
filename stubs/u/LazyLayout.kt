// `u.u_2` = androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider, with its single-letter members.
@file:OptIn(ExperimentalFoundationApi::class)

package u

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

typealias u_2 = LazyLayoutItemProvider

/** `b(key)` = getIndex */
fun LazyLayoutItemProvider.b(key: Any): Int = getIndex(key)
/** `c()` = itemCount */
fun LazyLayoutItemProvider.c(): Int = itemCount
/** `d(index)` = getKey */
fun LazyLayoutItemProvider.d(index: Int): Any = getKey(index)
