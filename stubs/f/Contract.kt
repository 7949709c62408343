// `f.b_2` = androidx.activity.result.contract.ActivityResultContract.
package f

typealias b_2 = androidx.activity.result.contract.ActivityResultContract<Any?, Any?>
