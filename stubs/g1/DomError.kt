// `g1.a_2` = androidx.credentials.exceptions.domerrors.DomError.
package g1

typealias a_2 = androidx.credentials.exceptions.domerrors.DomError
