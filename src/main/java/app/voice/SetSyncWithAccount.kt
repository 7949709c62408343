/*
 * Passes fromAccount straight to HomeViewModel.setSyncWithAccount from a suspending caller.
 */
package app.voice

internal suspend fun setSyncWithAccount(viewModel: HomeViewModel, fromAccount: Boolean) {
    // This only forwards fromAccount; nothing else is done here.
    viewModel.setSyncWithAccount(fromAccount)
}
