/*
 * Handles results that come back to the home view model. Index 0 turns a DeliveryResult into a
 * notice and then reloads lines and usage. Every other index takes a Boolean and bumps the
 * revision, and the last branch also saves that Boolean as notifyMilestones.
 */
package app.voice

import app.api.DeliveryResult
import app.api.Failed
import app.api.Offline
import app.api.OutOfWords
import app.api.SignedOut
import app.api.Text

class SendOutcomeHandler(private val owner: HomeViewModel, private val index: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val outcome = (p1 as DeliveryResult)
                owner.pendingSend.value = null
                owner.notice.value =
                    when (outcome) {
                        is Text -> {
                            // unsent is checked before the text, so a partly sent result with
                            // empty text still gets the partial message.
                            if (outcome.unsent) {
                                "Part of it was sent — it's in Lines. The rest is still here."
                            } else if (outcome.result.text.isEmpty()) {
                                "Nothing was said in it, so there was nothing to send."
                            } else {
                                "Sent. The words are in Lines."
                            }
                        }

                        // Example: OutOfWords with message M gives M followed by " It is still
                        // here.". A DeliveryResult outside the listed cases throws
                        // NoWhenBranchMatchedException.
                        Offline -> "No connection. It is still here — try again when you're online."
                        SignedOut -> "Sign in again, then send it."
                        else -> when (outcome) {
                            is OutOfWords -> outcome.message
                            is Failed -> outcome.message
                            else -> throw NoWhenBranchMatchedException()
                        } + " It is still here."
                    }
                // Lines and usage are reloaded after every outcome, failures included.
                owner.reloadLines()
                owner.refreshUsage()
            }

            1 -> {
                // The cast throws on anything but a Boolean. Its value is not used here.
                p1 as Boolean
                owner.bumpRevision()
            }

            2 -> {
                p1 as Boolean
                owner.bumpRevision()
            }

            else -> {
                p1 as Boolean
                // apply() writes the preference in the background. bumpRevision runs without
                // waiting for the write to reach disk.
                owner.prefs.prefs.edit().putBoolean("notifyMilestones", p1).apply()
                owner.bumpRevision()
            }
        }
        return Unit
    }
}
