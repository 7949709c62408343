// Java reads these through the facade ComposeHelpersKt; other files of app.extras add to it.
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass

package app.extras

/** The failure branch of runCatching: wraps [this] as a failed Result. */
fun Throwable.toFailure(): Result<Nothing> = Result.failure(this)
