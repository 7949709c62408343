package app.voice

class AwaitLoop(private val controller: HomeViewModel) {
    /**
     * Suspends until syncWords finishes, and nothing is returned.
     */
    suspend fun run() {
        controller.syncWords()
    }
}
