// Kind 2 is ComponentActivity's own runnable; it calls the activity's private addObserverForBackInvoker.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import android.util.LongSparseArray
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import app.account.ErrorHolder
import app.api.DictationSession
import app.callback.ErrorSink
import app.callback.ResponseResult
import app.errors.AccountDeleteResult
import app.errors.ErrorResult
import app.errors.ExceptionResult
import app.requests.ResponseHolder
import app.taltalin.android.service.DictationService
import app.views.ViewUpdateTarget
import app.views.ViewUpdates
import kotlin.jvm.internal.Ref

/**
 * Runnable picked by kind. first and second are cast per kind, so each kind needs its own matching
 * pair of types.
 */
class SwitchRunnable(
  val first: Any?,
  val kind: Int,
  val second: Any?,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> DictationService.openStream(first as DictationSession, second as DictationService)
      1 -> ViewUpdates.applyAll(first as ViewUpdateTarget, second as LongSparseArray<*>)
      2 -> (first as ComponentActivity).addObserverForBackInvoker(second as OnBackPressedDispatcher)
      3 ->
        (first as ErrorSink).onError(
          ErrorResult((second as Exception).message?.toString())
        )

      4 -> (first as ErrorSink).onError(second)

      5 -> (first as ResponseHolder).callback().onResponse(second as ResponseResult)

      // The Ref.ObjectRef is unwrapped, so the callback gets the captured value rather than the
      // holder.
      6 -> (first as ResponseHolder).callback().onError((second as Ref.ObjectRef<*>).element)
      7 -> (first as ResponseHolder).callback().onError(second as ExceptionResult)
      8 -> (first as ErrorHolder).callback().onResponse(second as ResponseResult)
      9 -> (first as ErrorHolder).callback().onError((second as Ref.ObjectRef<*>).element)
      10 -> (first as ErrorHolder).callback().onError(second as ExceptionResult)
      else -> (first as ErrorHolder).callback().onError(second as AccountDeleteResult)
    }
  }
}
