package app.voice

internal suspend fun refreshLines(appViewModel: HomeViewModel, fromAccount: Boolean) {
    // This only forwards fromAccount; nothing else is done here.
    appViewModel.setSyncWithAccount(fromAccount)
}
