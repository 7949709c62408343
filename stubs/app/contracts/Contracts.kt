// Invented package app.contracts: `ResultContract` = androidx.activity.result.contract.ActivityResultContract as the
// copied registry observer calls it, `parseResult(intent, resultCode)` (the real one takes resultCode first). Stand-in
// with that member only; no job runs that kind.
package app.contracts

import android.content.Intent

abstract class ResultContract {
    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?
}
