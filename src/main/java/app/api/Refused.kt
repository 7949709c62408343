/*
 * An AccountDeleteResult variant that carries only a message string.
 */
package app.api

data class Refused(val message: String) : AccountDeleteResult
