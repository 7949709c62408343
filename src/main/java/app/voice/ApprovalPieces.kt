package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.dictation.DictationUtils

/** The bar under the waiting countdown: [fraction] of it filled, [height] dp high. */
@Composable
fun CountdownBar(fraction: Float, height: Int) = DictationUtils.ProgressTrack(fraction, height.dp)
