/*
 * Checks that ButtonContent's return value, called as a composable function with the current
 * composer and a changed mask of 0, puts its label into the composition so the rule finds it
 * displayed.
 */
package app.voice

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** ButtonContent's body variant (0: Material3.Text with a TextAlign value, the padding and fillMaxWidth forms), called
 *  with the composer passed by hand, composes through the real Compose runtime, and its text reaches the semantics tree. */
@RunWith(AndroidJUnit4::class)
class ButtonContentComposeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theBodyVariantComposesItsLabel() {
        // The arguments are the enabled flag, the label and variant 0.
        val body = ButtonContent(true, "Take me there", 0)
        rule.setContent {
            @Suppress("UNCHECKED_CAST")
            (body as (Composer, Int) -> Any?).invoke(currentComposer, 0)
        }
        rule.onNodeWithText("Take me there").assertIsDisplayed()
    }
}
