/*
 * A two-argument callback whose behaviour depends on kind. Each branch casts first, second and the
 * call arguments to the types it needs, then posts work to a Handler, renders one composable with
 * the given Composer, or decides whether a settings change runs now or waits. The casts happen
 * only inside invoke, so a wrong pairing of kind and values fails at call time with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import android.os.Handler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import app.dictation.DictationUtils
import app.rows.optionalRow
import app.settings.ApplyButton
import app.settings.PermissionHealthSection
import app.settings.SettingsScreen
import app.settings.VoiceSettingsContent
import app.stats.SettingItem
import app.stats.SettingsStore
import app.stats.VoiceChoice
import app.ui.ActionCardContent
import app.voice.HomeViewModel
import app.voice.SettingsEditor

class DelegatingInvoker(
  val first: Any?,
  val kind: Int,
  val second: Any?,
) : (Any?, Any?) -> Unit {
  /**
   * The tag is accepted but dropped, and first and second come after kind here, unlike in the
   * primary constructor.
   */
  constructor(tag: Int, kind: Int, first: Any?, second: Any?) : this(first, kind, second)

  override fun invoke(a: Any?, b: Any?) {
    // Every kind outside 0 to 6, negatives included, lands in the PermissionHealthSection branch.
    when (kind) {
      // a and b are cast to Int before the PairInvoker is posted, so bad values throw on the
      // caller's thread, not on the Handler's.
      0 -> (first as Handler).post(PairInvoker(second as (Int, Int) -> Unit, a as Int, b as Int))

      // The composable kinds ignore b and pass fixed changed flags.
      1 ->
        DictationUtils.actionCard(
          first as () -> Unit,
          second as ActionCardContent,
          a as Composer,
          updateChangedFlags(49),
        )

      2 ->
        optionalRow(
          first as SettingItem,
          second as () -> Unit,
          a as Composer,
          updateChangedFlags(1),
        )

      3 ->
        SettingsScreen(
          first as SettingsStore,
          second as () -> Unit,
          a as Composer,
          updateChangedFlags(1),
        )

      4 -> {
        val editor = first as SettingsEditor
        val pending = second as MutableState<Any?>
        val apply = b as () -> Unit
        // Outside the clean voice the change is confirmed first; it waits in the pending state.
        if (a as Boolean && editor.voice() != VoiceChoice.Clean) {
          // Only the action is stored, and nothing runs until something else invokes pending's
          // value.
          pending.value = apply
        } else {
          apply()
        }
      }

      5 ->
        VoiceSettingsContent(
          first as SettingsEditor,
          second as HomeViewModel,
          a as Composer,
          updateChangedFlags(1),
        )

      6 ->
        ApplyButton(
          first as SettingsEditor,
          second as () -> Unit,
          a as Composer,
          updateChangedFlags(1),
        )

      else ->
        PermissionHealthSection(
          first as List<*>,
          second as (Any?) -> Unit,
          a as Composer,
          updateChangedFlags(1),
        )
    }
  }
}
