// `tasks.DeferredTask(kind, owner)` stands for the Runnable lambda that drains TextInputServiceAndroid's command queue (processInputCommands, not part of the copy).
package tasks

class DeferredTask(val kind: Int, val owner: Any?) : Runnable {
    override fun run() {}
}
