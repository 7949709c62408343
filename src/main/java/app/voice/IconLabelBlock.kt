/*
 * Draws one horizontal block inside 12 dp padding: an icon badge in the given tint and size, a 14
 * dp gap, then a column with the title above the body text. invoke is the composable body. It
 * takes the composer and the changed flags, and it either skips the group or builds two layout
 * nodes by hand. The row node is opened first and the column node inside it. Each node's children
 * are emitted between its setup calls and its endNode().
 */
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
 * Holds the five inputs fixed when the block is created. invoke reads them on every composition,
 * so one instance always redraws the same icon and text.
 */
class IconLabelBlock(
    @JvmField val icon: ImageVector,
    @JvmField val tint: Long,
    @JvmField val iconSize: Long,
    @JvmField val title: String,
    @JvmField val body: String
) : Function2<Any?, Any?, Any?> {
    /**
     * composerArg must be a Composer and changed a Number, or the casts throw. The result is Unit
     * on both paths.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as Composer
        // Skip when nothing changed and skipping is allowed
        if (((changed as Number).toInt() and 0x3) == 0x2 && composer.skipping) {
            // Reached only when the low two bits equal 2. For example, changed=2 or 6 can skip,
            // while changed=3, 1 or 0 falls to the else branch and rebuilds the whole row.
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // padded is used only for the row; the inner text column starts from plain modifier.
            val padded = modifier.padding(12.dp)
            // Row with the icon badge and the text column
            val rowPolicy = Foundation.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            // The key hash, the locals and the materialized modifier are all read before
            // startReusableNode(). The set calls below then write them into the new or reused
            // node.
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(padded)
            val nodeFactory = ComposeUiNodes.Constructor
            composer.startReusableNode()
            // On first composition a fresh node is built from the factory. On later passes the
            // node already at this position is reused, and the set calls only update it.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, rowPolicy)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, rowLocals)
            // The key hash is stored and applied only when the node is new or the remembered hash
            // differs, so an unchanged hash causes no write.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerCalls.rememberAndApply(rowKeyHash, composer, rowKeyHash, ComposeUiNodes.SetCompositeKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, rowModifier)
            // tint is converted bit for bit to ULong and used as Color's packed value. It must
            // already be in that packed form, not a plain ARGB Int.
            DictationScreens.iconBadge(this.icon, SolidColor(Color(this.tint.toULong())), this.iconSize, 52f, 16f, 26f, null, composer, 224256, 64)
            Foundation.Spacer(composer, modifier.width(14.dp))
            // The column starts from bare Modifier, so it adds no padding of its own. It sits
            // after the spacer inside the row.
            val columnPolicy = Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposerCalls.set(ComposeUiNodes.SetMeasurePolicy, composer, columnPolicy)
            ComposerCalls.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerCalls.rememberAndApply(columnKeyHash, composer, columnKeyHash, ComposeUiNodes.SetCompositeKeyHash)
            }
            ComposerCalls.set(ComposeUiNodes.SetModifier, composer, columnModifier)
            // The title style is AppTypography.label with FontWeight.Normal applied through TextStyle.copy. The
            // body uses AppTypography.body unchanged.
            val titleStyle = AppTypography.label.copy(fontWeight = FontWeight.Normal)
            val titleColor = ApprovalColors.textPrimary
            // Title and body are passed as given. An empty string still emits a Text, so the
            // spacing stays the same.
            Material3.Text(title, null, titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 65530)
            val bodyStyle = AppTypography.body
            val bodyColor = ApprovalColors.textMuted
            Material3.Text(body, null, bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 384, 1572864, 65530)
            // The two endNode() calls match the two startReusableNode() calls above: the column
            // ends first, then the row.
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }
}
