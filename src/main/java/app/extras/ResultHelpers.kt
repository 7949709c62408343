// Library helpers the decompiled code reaches through the app.extras facade: kotlin.Result's createFailure and
// throwOnFailure, and BundleCompat.getParcelable for an ActivityResult. Kotlin callers that write
// `ComposeHelpersKt.x(...)` reach the object below through the typealias (a file facade is not visible to Kotlin).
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
    if (result is Result.Failure) throw result.exception
}

/** Kotlin callers' `ComposeHelpersKt`. */
typealias ComposeHelpersKt = ComposeHelpers

object ComposeHelpers {
    /** The ActivityResult stored under [key] in [bundle], or null. */
    fun getParcelableCompat(key: String, bundle: Bundle): ActivityResult? =
        BundleCompat.getParcelable(bundle, key, ActivityResult::class.java)
}
