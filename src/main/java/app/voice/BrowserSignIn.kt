package app.voice

/** The browser sign-in as the reset-sync job runs it: [SignInController.startSession] without a context, each state to [onState]. */
suspend fun SignInController.runBrowserSignIn(onState: (Any?) -> Any?) = startSession(null) { onState(it) }
