// `n.g0_2` = androidx.compose.foundation.MutatePriority.
package n

typealias g0_2 = androidx.compose.foundation.MutatePriority
