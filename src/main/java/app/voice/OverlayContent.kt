/*
 * Draws one of two overlay pieces, both tied to one shared MutableState passed in as owner. With
 * index 0 it opens a column padded 18 dp on every side and places a full-width text field at least
 * 150 dp tall inside it. The field reads its value from owner, sends edits through a remembered
 * StateSetter built on owner, and gets its decoration from a TextFieldDecoration built on owner.
 * Any other index draws Widgets.ApplyButton with a remembered ClickOpenHandler built on owner.
 * Each branch skips its work when the changed bits and the composer allow it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import app.extras.Widgets
import compose.FoundationText
import ui.Palette
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.materialize
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import compose.ComposeUiNodes
import compose.ComposerCalls
import compose.Foundation
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.heightIn

class OverlayContent(private val owner: MutableState<Any?>, private val index: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p1 as Composer
                // When the low two changed bits equal 2 and the composer is skipping, the previous
                // output is kept and owner is not read.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 18f
                    val modifier = Modifier
                    val padded = modifier.padding(padding.dp)
                    val measurePolicy =
                        Foundation.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNodes.Constructor
                    // This node is closed by the endNode after the text field, so the field is the
                    // column's only child.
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
                    // owner must hold a TextFieldValue, or this cast throws.
                    val value = owner.value as TextFieldValue
                    // The title style is copied with only its colour replaced by the primary text
                    // colour.
                    val style = TypeScale.title.copy(
                        color = Palette.textPrimary,
                    )
                    val cursor = SolidColor(Palette.cursor)
                    val fieldModifier = modifier.fillMaxWidth(1.0f).heightIn(
                        min = 150.dp,
                    )
                    // The change handler is remembered once without keys. It stays bound to the
                    // owner seen on first composition, even if an OverlayContent with another
                    // owner later reaches this slot.
                    composer.startReplaceGroup(100797055)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateSetter(owner, 4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as (Any?) -> Any?
                    composer.endReplaceGroup()
                    // The field runs inside the padded column node opened above. That node is
                    // closed by endNode() after the field.
                    FoundationText.BasicTextField(
                        value, onValueChange, fieldModifier, false,
                        style,
                        null, null,
                        0, 0,
                        null, null,
                        cursor,
                        ComposerCalls.rememberComposableLambda(
                            1142704693,
                            true,
                            TextFieldDecoration(owner, 1),
                            composer,
                        ), composer, 432,
                    )
                    composer.endNode()
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The apply handler is also remembered once without keys, built from owner and
                    // index 14.
                    composer.startReplaceGroup(-498933611)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = ClickOpenHandler(owner, 14)
                        composer.updateRememberedValue(remembered)
                    }
                    val onApply = remembered as () -> Any?
                    composer.endReplaceGroup()
                    Widgets.ApplyButton(onApply, composer, 6)
                }
            }
        }
        return Unit
    }
}
