package app.voice

/** The browser sign-in as the reset-sync job runs it: [UpgradeController.startSession] without a context, each state to [onState]. */
suspend fun UpgradeController.collect(onState: (Any?) -> Any?) = startSession(null) { onState(it) }
