package app.ui

import androidx.compose.runtime.Composable

/** The content an action card draws (DictationUtils.actionCard). */
typealias ActionCardContent = @Composable () -> Unit
