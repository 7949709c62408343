/*
 * Checks SettingsEditor against the SettingsStore preferences it edits. SettingsMerge brings in
 * stored values without overwriting a field already edited, the SettingsEditorAction built with 1
 * puts the editor back to the store's values, and each SettingsUpdater index writes one field
 * only. Both tests run inside runOnIdle, on the compose rule's UI thread.
 */
package app.voice

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.stats.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the writing settings rest on: edits survive a store change, undo goes back to the store. */
@RunWith(AndroidJUnit4::class)
class SettingsEditorTest {
    // The editor's fields are Compose state; the rule's UI thread is where the panels change them.
    @get:Rule
    val rule = createComposeRule()

    private val store = SettingsStore(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun storedValuesComeInWithoutOverwritingEdits() = rule.runOnIdle {
        val editor = SettingsEditor(store)
        editor.digits.value = true
        // The account changed two settings meanwhile, one of them the edited one.
        store.prefs.edit().putBoolean("digits", false).putBoolean("lists", false).commit()

        // After the merge, digits stays true because it was edited, while lists takes the store's
        // false. The editor still reports unsaved changes.
        SettingsMerge(editor).run()

        assertTrue(editor.digits.value)
        assertFalse(editor.lists.value)
        assertTrue(editor.hasUnsavedChanges)
        // Invoked once: digits drops to the stored false and nothing is unsaved any more.
        SettingsEditorAction(editor, 1)()
        assertFalse(editor.digits.value)
        assertFalse(editor.hasUnsavedChanges)
    }

    @Test
    fun eachSwitchWritesItsOwnSetting() = rule.runOnIdle {
        val editor = SettingsEditor(store)
        // Index 1 writes spokenCommands alone and index 2 writes maskSwearing alone. Each
        // assertion shows the pair after each call.
        SettingsUpdater(editor, 1)(false)
        assertEquals(false to false, editor.spokenCommands.value to editor.maskSwearing.value)
        SettingsUpdater(editor, 2)(true)
        assertEquals(false to true, editor.spokenCommands.value to editor.maskSwearing.value)
    }
}
