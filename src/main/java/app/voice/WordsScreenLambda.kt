/*
 * A composable content lambda for the words screen, chosen by kind. Kind 0 lays out a scrolling
 * column with a title row, a close button and the dictionary panel. Any other kind wraps a new
 * kind-0 instance, built from the same viewModel and state, in a full-size background surface.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dictation.composeThreaded

/**
 * Kind 0 draws the scrolling words screen: a header row with a close button above the main layout.
 * Any other kind wraps kind 0 in a full-size surface.
 */
internal class WordsScreenLambda(
  private val viewModel: HomeViewModel,
  private val state: MutableState<Any?>,
  private val kind: Int,
) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // The body is skipped only when the low two bits of changed are 2 and the composer allows
    // skipping. Any other case recomposes.
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    composeThreaded(composer) {
    when (kind) {
      0 -> {
        // verticalScroll comes before padding, so the 20dp padding scrolls with the content
        // instead of staying fixed at the edges.
        Column(
          modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        ) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all spare width in the row, which pushes the close button
            // to the end.
            Text(
              text = "Your words",
              modifier = Modifier.weight(1f),
              color = ApprovalColors.textPrimary,
              style = ApprovalTextStyles.title,
            )
            // remember keeps one ScreenCloseAction across recompositions, so the close button gets the
            // same click handler every time.
            val onClose = remember { ScreenCloseAction(state, 6) }
            IconButton(
              onClick = onClose,
              content = WordsScreenSingletons.closeIcon,
            )
          }
          Spacer(modifier = Modifier.height(14.dp))
          DictionaryPanel(viewModel)
        }
      }
      else -> {
        // The surface only supplies the full-size background. Its content is a kind-0
        // WordsScreenLambda, so the layout inside matches the unwrapped screen.
        Surface(
          modifier = Modifier.fillMaxSize(),
          color = ApprovalColors.background,
          content = composableContent(composer, -740340917, true, WordsScreenLambda(viewModel, state, 0)),
        )
      }
    }
    }
  }
}
