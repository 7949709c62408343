/*
 * Draws one of three parts of a stats screen for a single count. index picks the part, and count
 * supplies the number shown in it. The speed and word-total cards are drawn by StatsContent.Card
 * with a drawable, a colour and three lines of text. Any other index builds a centred row by hand
 * with a measure policy, a node and one text. Each branch skips its work when the low two changed
 * bits equal 2 and the composer is skipping.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.extras.Widgets
import ui.Palette
import app.taltalin.android.R
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class StatsCardContent(private val count: Int, private val index: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatsContent.Card(
                        R.drawable.streak,
                        Palette.highlight,
                        "${count} wpm", "is how fast you speak",
                        "About " + Math.max(1, count / 40) + "× a keyboard.",
                        composer, 3120,
                    )
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatsContent.Card(
                        R.drawable.lightningbolt, Palette.textPrimary,
                        "${Widgets.formatWithCommas(count)} ${if (count == 1) "word" else "words"}",
                        "since you started with Fol",
                        "On every device on your account.", composer, 27696,
                    )
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 15f
                    val modifier =
                        Modifier.padding(vertical = padding.dp)
                    // The row centres its children horizontally and has 15 dp of padding above and
                    // below, with none at the sides.
                    val measurePolicy = Foundation.rowMeasurePolicy(
                        Arrangement.Center, Alignment.Top,
                        composer, 6,
                    )
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNodes.Constructor
                    // This node is closed by the endNode after the text, so the text is its only
                    // child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, measurePolicy)
                    ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, compositionLocalMap)
                    val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerCalls.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
                    // The offer is capped at 20. Count 35 shows "Show 20 more", and count 7 shows
                    // "Show 7 more".
                    Material3.Text(
                        "Show " + Math.min(count, 20) + " more", null,
                        Palette.textPrimary, 0L, 0L,
                        null, 0L, 0, false,
                        0, 0, TypeScale.emphasis, composer, 384,
                        1572864, 65530,
                    )
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
