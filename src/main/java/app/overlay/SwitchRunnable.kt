// Kind 2 is ComponentActivity's own runnable; it calls the activity's private addObserverForBackInvoker.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import android.util.LongSparseArray
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialException
import app.api.DictationSession
import app.taltalin.android.service.DictationService
import contentcapture.ViewTranslationHelperMethods
import kotlin.jvm.internal.Ref
import playservices.CredentialProviderController

/**
 * A Runnable whose action depends on kind. first and second are cast only when run executes, so a
 * mismatched pair throws on whichever thread runs it.
 */
class SwitchRunnable(
  val first: Any?,
  val kind: Int,
  val second: Any?,
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    // Any kind outside 0 to 10 takes the last branch and needs a ClearCredentialException in
    // second.
    when (kind) {
      0 -> DictationService.openStream(first as DictationSession, second as DictationService)
      1 -> ViewTranslationHelperMethods.doTranslation(first as AndroidContentCaptureManager, second as LongSparseArray<*>)
      2 -> (first as ComponentActivity).addObserverForBackInvoker(second as OnBackPressedDispatcher)
      // Any exception is rewrapped as ClearCredentialUnknownException with only its message, so
      // its type and cause are not passed on.
      3 ->
        (first as CredentialManagerCallback<Any?, Any>).onError(
          ClearCredentialUnknownException((second as Exception).message?.toString())
        )

      // second is forwarded as it is; a null second throws NullPointerException before onError
      // runs.
      4 -> (first as CredentialManagerCallback<Any?, Any>).onError(second!!)

      // Kinds 8, 9 and 10 repeat 5, 6 and 7 exactly: a response, an error read from a Ref, and a
      // direct GetCredentialException.
      5 -> (first as CredentialProviderController).callback.onResult(second as GetCredentialResponse)

      // The element is read when run executes, so it is whatever was last stored in the Ref, and a
      // null element throws.
      6 -> (first as CredentialProviderController).callback.onError((second as Ref.ObjectRef<*>).element!!)
      7 -> (first as CredentialProviderController).callback.onError(second as GetCredentialException)
      8 -> (first as CredentialProviderController).callback.onResult(second as GetCredentialResponse)
      9 -> (first as CredentialProviderController).callback.onError((second as Ref.ObjectRef<*>).element!!)
      10 -> (first as CredentialProviderController).callback.onError(second as GetCredentialException)
      else -> (first as CredentialProviderController).callback.onError(second as ClearCredentialException)
    }
  }
}
