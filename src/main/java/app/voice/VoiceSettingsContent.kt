package app.voice

import app.settings.SettingsOptionRow
import app.components.SharedComponents.TypedTextProgress
import app.dictation.DictationScreens.WordDiffText
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.ComposerCalls
import compose.Foundation

/** Bodies for the voice settings group (kind 0) and the voice test screen. */
class VoiceSettingsContent(
    val voice: String,
    val expanded: androidx.compose.runtime.MutableState<String?>,
    val picked: androidx.compose.runtime.MutableState<String>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any = kotlin.run {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val dirty = (changedArg as Number).toInt()
                // The body runs unless dirty and 0x11 equals 16 and composer.skipping returns true. For
                // example, dirty = 0x10 gives 16, so composer.skipping decides. With dirty = 0x13 the result
                // is 0x11, so the body runs.
                if ((dirty and 0x11) != 16 || !composer.skipping) {
                    // Only the exact string "fol" selects "Fol's voice"; any other value,
                    // including a different case, shows "This phone".
                    val voiceLabel = if (voice == "fol") "Fol's voice" else "This phone"
                    val expandedRow = expanded
                    val isExpanded = expandedRow.value == "voice"
                    val groupKey = -686019211
                    composer.startReplaceGroup(groupKey)
                    var remembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    // ExpandRowAction is built only when composer.rememberedValue() returns the Composer.Empty marker.
                    // Nothing is keyed on expanded, so later passes reuse the first handler.
                    if (remembered === empty) {
                        remembered = ExpandRowAction(expandedRow, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    SettingsOptionRow(
                        "Voice",
                        voiceLabel,
                        isExpanded,
                        onClick,
                        ComposerCalls.rememberComposableLambda(
                            -1001733358,
                            true,
                            SettingsPanelContent(
                                voice, 5,
                                picked,
                            ),
                            composer,
                        ),
                        composer,
                        27654,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = composerArg as Composer
                val dirty = (changedArg as Number).toInt()
                if ((dirty and 0x11) != 16 || !composer.skipping) {
                    val modifier = Modifier
                    val heardState = expanded

                    val topGap = 22f
                    Foundation.Spacer(composer, modifier.height(topGap.dp))
                    ApprovalLabels.title("It works", composer)
                    Foundation.Spacer(composer, modifier.height(18.dp))
                    val heard = heardState.value
                    // A non-null expanded.value wins. When expanded.value is null, the text from picked is
                    // shown instead.
                    val fullText = heard ?: picked.value
                    WordDiffText(voice, fullText, composer, 0)
                    val gap = 10f
                    Foundation.Spacer(composer, modifier.height(gap.dp))
                    val typed = picked.value
                    val durationMs = 1200L
                    TypedTextProgress(typed, durationMs, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
