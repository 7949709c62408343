// Invented package app.account: another play-services credential controller as SwitchRunnable kinds 8-11 read it (its
// callback, through the compiled accessor). Stand-in: that provider is not in this build.
package app.account

import app.callback.ErrorSink

interface ErrorHolder {
    fun callback(): ErrorSink
}
