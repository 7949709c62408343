// `E2` = kotlin.jvm.functions (Kotlin callers): a_2 = Function0, c_2 = Function1, e_2 = Function2, f_2 = Function3.
package E2

typealias a_2 = () -> Any?
typealias c_2 = (Any?) -> Any?
typealias e_2 = (Any?, Any?) -> Any?
typealias f_2 = (Any?, Any?, Any?) -> Any?
