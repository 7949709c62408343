// `tasks.TrackStopper(kind, view)` = the merged end-action lambda of a fade-out: kind 4 hides the faded view and gives it back full alpha.
package tasks

import android.view.View

class TrackStopper(val kind: Int, val view: View) : Runnable {
    override fun run() {
        view.visibility = View.GONE
        view.alpha = 1f
    }
}
