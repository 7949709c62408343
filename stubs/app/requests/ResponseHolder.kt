// Invented package app.requests: a play-services credential controller as SwitchRunnable kinds 5-7 read it (its
// callback, through the compiled accessor). Stand-in: that provider is not in this build.
package app.requests

import app.callback.ErrorSink

interface ResponseHolder {
    fun callback(): ErrorSink
}
