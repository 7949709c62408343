@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import H.*
import app.compose.Composer
import app.compose.RuntimeHelpers
import app.extras.Widgets
import app.layout.Arrangements
import app.layout.RowPolicies
import app.material.Labels
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Modifiers
import app.node.NodeSetters
import app.util.ComposeNodeUpdater
import ui.Palette
import app.taltalin.android.R

class StatsCardContent(private val count: Int, private val index: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The comparison uses integer division with a floor of 1. For example, 95 wpm
                    // gives 2×, and 30 wpm gives 0, which is raised to 1×.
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
                    // Only a count of exactly 1 uses the singular, so 0 shows "0 words".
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
                        androidx.compose.foundation.layout.a_2.f(EmptyModifier.instance, 0f, padding, 1)
                    val measurePolicy = RowPolicies.measurePolicy(
                        Arrangements.rowCenter, Alignments.footerRowAlignment,
                        composer, 6,
                    )
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = Modifiers.materialize(composer, modifier)
                    val factory = NodeSetters.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    RuntimeHelpers.set(NodeSetters.setLocalMap, composer, compositionLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodeUpdater.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(NodeSetters.setModifier, composer, modifier1)
                    // The number shown is capped at 20. A count of 57 shows "Show 20 more", and a
                    // count of 0 shows "Show 0 more".
                    Labels.OverlayText(
                        "Show " + Math.min(count, 20) + " more", null,
                        Palette.textPrimary, 0L, 0L,
                        null, 0L, 0, false,
                        0, 0, TypeScale.emphasis, composer, 384,
                        1572864, 65530,
                    )
                    // This closes the row node opened above. The label must be emitted before this
                    // call.
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
