// `ProcessInputCommandsRunnable(kind, owner)` stands for the Runnable lambda TextInputServiceAndroid posts to drain its
// command queue (`{ frameCallback = null; processInputCommands() }`; processInputCommands is not part of the copy).
package app.ime

class ProcessInputCommandsRunnable(val kind: Int, val owner: Any?) : Runnable {
    /**
     * Empty here, whereas Compose's runnable clears frameCallback and then processes the queued
     * input commands.
     */
    override fun run() {}
}
