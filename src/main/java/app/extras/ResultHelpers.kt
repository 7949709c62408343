// Library helpers: kotlin.Result's createFailure and throwOnFailure, which the Java code reaches
// through the app.extras facade, and BundleCompat.getParcelable for an ActivityResult (ComposeHelpers).
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.extras

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat

/** Wraps the throwable as a failed kotlin.Result value (Result.Failure). */
fun Throwable.toFailure(): Any = kotlin.createFailure(this)

/** Rethrows the exception a failed kotlin.Result value carries; any other value passes. */
fun throwIfFailed(result: Any?) {
    // Result.Failure is internal to the standard library and is reachable here only through the
    // file's INVISIBLE_MEMBER suppression. Any value that is not a Failure, null included, returns
    // normally.
    if (result is Result.Failure) throw result.exception
}

/**
 * This is an object, so Java calls getParcelableCompat through ComposeHelpers.INSTANCE.
 * BundleCompat picks the typed or the untyped Bundle getter by platform version.
 */
object ComposeHelpers {
    /** The ActivityResult stored under [key] in [bundle], or null. */
    fun getParcelableCompat(key: String, bundle: Bundle): ActivityResult? =
        BundleCompat.getParcelable(bundle, key, ActivityResult::class.java)
}
