@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.dictation.DictationScreens
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import compose.Material3
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * Renders one icon badge beside a title and a body text. All five values are fixed at
 * construction, so different content needs a new instance.
 */
class IconLabelBlock(
    @JvmField val icon: ImageVector,
    @JvmField val tint: Long,
    @JvmField val iconSize: Long,
    @JvmField val title: String,
    @JvmField val body: String
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj0: Any?, obj1: Any?): Any {
        val composer = obj0 as Composer
        // Skip when nothing changed and skipping is allowed
        if (((obj1 as Number).toInt() and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val mod = Modifier
            // m is used only for the row; the inner text column starts from plain mod.
            val m = mod.padding(12.dp)
            // Row with the icon badge and the text column
            val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val hash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(m)
            val node = ComposeUiNodes.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(node)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals)
            if (composer.inserting || composer.rememberedValue() != hash) {
                ComposerCalls.rememberAndApply(hash, composer, hash, ComposeUiNodes.SetCompositeKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized)
            DictationScreens.iconBadge(this.icon, SolidColor(Color(this.tint.toULong())), this.iconSize, 52f, 16f, 26f, null, composer, 224256, 64)
            Foundation.Spacer(composer, mod.width(14.dp))
            val rh = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val hash2 = composer.compoundKeyHash
            val locals2 = composer.currentCompositionLocalMap
            val materialized3 = composer.materialize(mod)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(node)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rh)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, locals2)
            if (composer.inserting || composer.rememberedValue() != hash2) {
                ComposerCalls.rememberAndApply(hash2, composer, hash2, ComposeUiNodes.SetCompositeKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, materialized3)
            // The title style is AppTypography.label with FontWeight.Normal applied through TextStyle.copy. The
            // body uses AppTypography.body unchanged.
            val fm = AppTypography.label.copy(fontWeight = FontWeight.Normal)
            val fgProp = ApprovalColors.primaryText
            val stringDecode = this.title
            Material3.Text(stringDecode, null, fgProp, 0L, 0L, null, 0L, 0, false, 0, 0, fm, composer, 384, 0, 65530)
            val fm2 = AppTypography.body
            val fgProp2 = ApprovalColors.mutedText
            val stringDecode2 = this.body
            Material3.Text(stringDecode2, null, fgProp2, 0L, 0L, null, 0L, 0, false, 0, 0, fm2, composer, 384, 1572864, 65530)
            // Two p(true) calls match the two Y() calls above: the column ends first, then the
            // row.
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }
}
