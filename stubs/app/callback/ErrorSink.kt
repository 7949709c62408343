// Invented package app.callback: SwitchRunnable kinds 3-11 copy the runnables the play-services credential provider
// posts to its executor (`callback.onResult(response)` / `callback.onError(e)`). `ErrorSink` is that
// androidx.credentials.CredentialManagerCallback with its type arguments erased (onResult read as onResponse),
// `ResponseResult` the provider's answer. The provider is not in this build and nothing posts these kinds.
package app.callback

import androidx.credentials.GetCredentialResponse

typealias ResponseResult = GetCredentialResponse

interface ErrorSink {
    fun onResponse(response: ResponseResult)

    fun onError(error: Any?)
}
