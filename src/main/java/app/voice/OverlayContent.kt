@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.voice

import H.*
import app.compose.ComposeSentinels
import app.compose.ComposeState
import app.compose.Composer
import app.compose.RuntimeHelpers
import app.extras.Widgets
import app.graphics.SolidBrush
import app.ime.TextFieldState
import app.lambdas.LambdaFactory
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Modifiers
import app.node.NodeSetters
import app.textfield.TextFieldHost
import app.textstyle.TypeStyle
import app.util.ComposeNodeUpdater
import ui.Palette
import app.voice.StateSetter as ValueSetter

class OverlayContent(private val owner: ComposeState, private val index: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is the Composer and p2 holds the change flags. The block is skipped only when the low
        // two bits equal 2 and the composer can skip.
        when (index) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 18f
                    val modifier = EmptyModifier.instance
                    val padded = androidx.compose.foundation.layout.a_2.d(modifier, padding)
                    val measurePolicy =
                        ColumnPolicies.measurePolicy(Arrangements.columnTop, Alignments.columnStart, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = Modifiers.materialize(composer, padded)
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
                    // owner must hold a TextFieldState, or this cast throws.
                    val value = owner.value as TextFieldState
                    val style = TypeStyle.copyWith(
                        TypeScale.title,
                        Palette.textPrimary, 0L,
                        null, null, 0L, 0L, null, 16777214,
                    )
                    val cursor = SolidBrush(Palette.cursor)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        150f,
                        0f,
                        2,
                    )
                    composer.startReplaceGroup(100797055)
                    // The change handler is remembered with no key. If this lambda is later called
                    // with a different owner, the handler keeps writing to the first one.
                    var p11 = composer.rememberedValue()
                    if (p11 === ComposeSentinels.empty) {
                        p11 = ValueSetter(owner, 4)
                        composer.updateRememberedValue(p11)
                    }
                    val onValueChange = p11 as (Any?) -> Any?
                    composer.endReplaceGroup()
                    // The field runs inside the padded column node opened above. That node is
                    // closed by end(true) after the field.
                    TextFieldHost.BasicField(
                        value, onValueChange, fieldModifier, false,
                        style,
                        null, null,
                        0, 0,
                        null, null,
                        cursor,
                        LambdaFactory.rememberLambda(
                            1142704693,
                            true,
                            CountdownHolder(owner, 1),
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
                    composer.startReplaceGroup(-498933611)
                    var p11 = composer.rememberedValue()
                    if (p11 === ComposeSentinels.empty) {
                        // This handler is created once per slot and keeps the first owner. The
                        // button always applies through that owner.
                        p11 = ClickOpenHandler(owner, 14)
                        composer.updateRememberedValue(p11)
                    }
                    val onApply = p11 as () -> Any?
                    composer.endReplaceGroup()
                    Widgets.ApplyButton(onApply, composer, 6)
                }
            }
        }
        return Unit
    }
}
