// `f1.c_2` = androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException (DomExceptionUtils.generateException's Get case).
package f1

typealias c_2 = androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
