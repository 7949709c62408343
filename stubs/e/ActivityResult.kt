// `e.j_2` = androidx.activity.result.ActivityResultRegistryOwner.
package e

typealias j_2 = androidx.activity.result.ActivityResultRegistryOwner
