package app.voice

import app.settings.SettingsOptionRow
import app.components.SharedComponents.TypedTextProgress
import app.dictation.DictationScreens.WordDiffText
import app.voice.ExpandRowAction as CancelClickHandler
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.ComposerCalls
import compose.Foundation

/** Bodies for the voice settings group (kind 0) and the voice test screen. */
class VoiceSettingsContent(
    val isSelectedScale: String,
    val ctx: androidx.compose.runtime.MutableState<String?>,
    val result: androidx.compose.runtime.MutableState<String>,
    val message: Int,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(
        any1: Any?,
        any2: Any?,
        any3: Any?,
    ): Any = kotlin.run {
        when (message) {
            0 -> {
                val aug = any2 as Composer
                val dirty = (any3 as Number).toInt()
                // The body runs unless dirty and 0x11 equals 16 and aug.skipping returns true. For
                // example, dirty = 0x10 gives 16, so aug.skipping decides. With dirty = 0x13 the result
                // is 0x11, so the body runs.
                if ((dirty and 0x11) != 16 || !aug.skipping) {
                    // Only the exact string "fol" selects "Fol's voice"; any other value,
                    // including a different case, shows "This phone".
                    val personLabel = if (isSelectedScale == "fol") "Fol's voice" else "This phone"
                    val personVoiceCb1 = ctx
                    val personVoiceSel1 = personVoiceCb1.value == "voice"
                    val personVoicePick1 = -686019211
                    aug.startReplaceGroup(personVoicePick1)
                    var invoke = aug.rememberedValue()
                    val cancelProvider1 = Composer.Empty
                    // CancelClickHandler is built only when aug.rememberedValue() returns the Composer.Empty marker.
                    // Nothing is keyed on ctx, so later passes reuse the first handler.
                    if (invoke === cancelProvider1) {
                        invoke = CancelClickHandler(personVoiceCb1, 1)
                        aug.updateRememberedValue(invoke)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = invoke as () -> Unit
                    aug.endReplaceGroup()
                    SettingsOptionRow(
                        "Voice",
                        personLabel,
                        personVoiceSel1,
                        onClick,
                        ComposerCalls.rememberComposableLambda(
                            -1001733358,
                            true,
                            SettingsPanelContent(
                                isSelectedScale, 5,
                                result,
                            ),
                            aug,
                        ),
                        aug,
                        27654,
                    )
                } else {
                    aug.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val aug = any2 as Composer
                val dirty = (any3 as Number).toInt()
                if ((dirty and 0x11) != 16 || !aug.skipping) {
                    val card = Modifier
                    val revealText = ctx

                    val v1 = 22f
                    Foundation.Spacer(aug, card.height(v1.dp))
                    ApprovalLabels.title("It works", aug)
                    Foundation.Spacer(aug, card.height(18.dp))
                    val text2 = revealText.value
                    // A non-null ctx.value wins. When ctx.value is null, the text from result is
                    // shown instead.
                    val fullText = text2 ?: result.value
                    WordDiffText(isSelectedScale, fullText, aug, 0)
                    val v2 = 10f
                    Foundation.Spacer(aug, card.height(v2.dp))
                    val revealText1 = result.value
                    val revealedText1 = 1200L
                    TypedTextProgress(revealText1, revealedText1, aug, 48)
                } else {
                    aug.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
