/*
 * Defines small stateless composables (icon buttons, text buttons, labels, placeholder bars and
 * two panel bodies) and a ComposeScreen function object that maps an integer index to one of them.
 * A caller holds one of the companion instances and invokes it with a Composer. invoke builds the
 * matching composable lambda and hands it, with that composer, to composeThreaded. Styling comes
 * from the shared ColorTokens and AppTypography values, so changing those restyles every element
 * here. PanelContent is the only body that reads state: it shows the voice recorder over the main
 * screen while recordingState holds true.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dictation.DictationScreens.TintedIcon
import components.VoiceRecorderScreen
import recorder.VoiceSampleRecorder
import app.home.MainScreen
import app.home.OnboardingContent
import app.voice.VoiceSampleState.recordingState
import app.dictation.DictationUtils.Companion.ColorDot
import app.taltalin.android.R

/**
 * Uses the same ic_hide drawable as NotNowButton, but with 8dp padding and a 15dp icon; the
 * content description is what accessibility services announce.
 */
@Composable
fun HideThisButton() {
    Icon(
        painter = painterResource(id = R.drawable.ic_hide),
        contentDescription = "Hide this",
        modifier = Modifier.padding(8.dp).size(15.dp),
        tint = ColorTokens.iconMuted
    )
}

/**
 * Box stacks its children in call order, so the recorder screen, when present, is drawn over
 * MainScreen rather than replacing it.
 */
@Composable
fun PanelContent() {
    Box(Modifier.fillMaxSize()) {
        MainScreen()

        // The value is cast to Boolean, so recordingState must hold a Boolean here or the cast
        // throws ClassCastException; when it reads false, the recorder is left out of composition
        // entirely.
        if (recordingState.value as Boolean) {
            // remember keeps one stop lambda across recompositions, so VoiceRecorderScreen
            // receives the same instance each time; invoking it calls VoiceSampleRecorder.close.
            val onStop = remember { { VoiceSampleRecorder.close() } }
            VoiceRecorderScreen(onStop)
        }
    }
}

@Composable
fun MenuButton() {
    // Menu icon is tinted iconPrimary at 21dp with 10dp padding, the largest Icon size used in
    // this file.
    Icon(
        painter = painterResource(id = R.drawable.ic_menu),
        contentDescription = "Menu",
        modifier = Modifier.padding(10.dp).size(21.dp),
        tint = ColorTokens.iconPrimary
    )
}

/**
 * Horizontally centered logo-and-label row; the 17dp vertical padding makes it taller than its
 * text.
 */
@Composable
fun GoogleSignInButton() {
    Row(
        modifier = Modifier.padding(vertical = 17.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 999dp corner radius on a 26dp box is clamped to half the side, 13dp, so the white
        // background becomes a full circle behind the 15dp logo.
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // Unspecified tint keeps the logo's own colors
            Icon(
                painter = painterResource(id = R.drawable.ic_google),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = Color.Unspecified
            )
        }
        Spacer(Modifier.width(14.dp))
        Text(
            text = "Continue with Google",
            color = ColorTokens.textPrimary,
            style = AppTypography.button
        )
    }
}

/**
 * Shares text, padding and style with ConfirmDoneButton; the two are separate functions, so
 * restyling one leaves the other unchanged.
 */
@Composable
fun DoneButton() {
    Text(
        text = "Done",
        modifier = Modifier.padding(vertical = 12.dp),
        color = ColorTokens.textPrimary,
        textAlign = TextAlign.Center,
        style = AppTypography.label
    )
}

/**
 * The icon has a null content description because the "Clear" text beside it already labels the
 * row for accessibility.
 */
@Composable
fun ClearButton() {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_clear),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = ColorTokens.textSecondary
        )
        Spacer(Modifier.width(7.dp))
        Text(
            text = "Clear",
            color = ColorTokens.textSecondary,
            style = AppTypography.caption
        )
    }
}

/**
 * A 4dp ColorDot in ColorTokens.indicator marks the status before the text; the caption style is
 * copied with Medium weight, so only this label is heavier.
 */
@Composable
fun FillerRemovedLabel() {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ColorDot(ColorTokens.indicator, 4.dp)
        Spacer(Modifier.width(7.dp))
        Text(
            text = "Filler removed",
            color = ColorTokens.statusText,
            style = AppTypography.caption.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Two thin rounded bars that look like lines of text: the first spans the full width, the second
 * 62 percent of it, e.g. 62dp of a 100dp-wide parent, with 4dp between them.
 */
@Composable
fun FillerBlock() {
    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Both bars use the subtle token at 55 percent alpha, and the 999dp radius fully rounds
        // the ends of each 2.5dp-tall bar.
        Box(
            Modifier
                .fillMaxWidth()
                .height(2.5.dp)
                .background(ColorTokens.subtle.copy(alpha = 0.55f), RoundedCornerShape(999.dp))
        )
        Box(
            Modifier
                .fillMaxWidth(0.62f)
                .height(2.5.dp)
                .background(ColorTokens.subtle.copy(alpha = 0.55f), RoundedCornerShape(999.dp))
        )
    }
}

@Composable
fun AddButton() {
    Text(
        text = "Add",
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
        color = ColorTokens.textPrimary,
        style = AppTypography.label
    )
}

/**
 * The close mark is a text glyph in caption style rather than an icon resource, colored iconMuted.
 */
@Composable
fun CloseButton() {
    Text(
        text = "✕",
        modifier = Modifier.padding(10.dp),
        color = ColorTokens.iconMuted,
        style = AppTypography.caption
    )
}

/**
 * Apply is the only control here colored with ColorTokens.accent.
 */
@Composable
fun ApplyButton() {
    Text(
        text = "Apply",
        modifier = Modifier.padding(vertical = 13.dp),
        color = ColorTokens.accent,
        textAlign = TextAlign.Center,
        style = AppTypography.label
    )
}

/**
 * Discard uses textPrimary at 75 percent alpha, so it reads dimmer than the Done and Add labels.
 */
@Composable
fun DiscardButton() {
    Text(
        text = "Discard",
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 13.dp),
        color = ColorTokens.textPrimary.copy(alpha = 0.75f),
        style = AppTypography.label
    )
}

@Composable
fun ResetButton() {
    Text(
        text = "Reset",
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        color = ColorTokens.textMuted,
        style = AppTypography.caption
    )
}

@Composable
fun ConfirmDoneButton() {
    Text(
        text = "Done",
        modifier = Modifier.padding(vertical = 12.dp),
        color = ColorTokens.textPrimary,
        textAlign = TextAlign.Center,
        style = AppTypography.label
    )
}

/**
 * Delegates wholly to OnboardingContent so that it can be reached through index 14 of
 * ComposeScreen.
 */
@Composable
fun OnboardingPanelContent() {
    OnboardingContent()
}

/**
 * The Row wraps its content, so the centered arrangement only shows when a caller gives it more
 * width than the text needs.
 */
@Composable
fun AllLinesButton() {
    Row(
        modifier = Modifier.padding(vertical = 13.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "All lines",
            color = ColorTokens.textMuted,
            style = AppTypography.label
        )
    }
}

/**
 * Upgrade is the only label here drawn in ColorTokens.highlight.
 */
@Composable
fun UpgradeButton() {
    Text(
        text = "Upgrade",
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
        color = ColorTokens.highlight,
        style = AppTypography.label
    )
}

/**
 * The count in the label is fixed text and is not computed from any data here.
 */
@Composable
fun LoadOlderButton() {
    Row(
        modifier = Modifier.padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Load 40 older",
            color = ColorTokens.textPrimary,
            style = AppTypography.label
        )
        // An 8dp gap separates the label from the arrow glyph, which is drawn in iconAccent.
        Spacer(Modifier.width(8.dp))
        Text(
            text = "\u2193",
            color = ColorTokens.iconAccent,
            style = AppTypography.label
        )
    }
}

/**
 * Same icon-plus-caption layout as ClearButton, with textMuted for both parts.
 */
@Composable
fun ViewAnswerButton() {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_answer),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = ColorTokens.textMuted
        )
        Spacer(Modifier.width(7.dp))
        Text(
            text = "View answer",
            color = ColorTokens.textMuted,
            style = AppTypography.caption
        )
    }
}

@Composable
fun SyncButton() {
    Text(
        text = "Sync",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = ColorTokens.textPrimary,
        style = AppTypography.label
    )
}

/**
 * The 28dp box gives a larger area around the 14dp icon, which is centered within it.
 */
@Composable
fun StorageInfoIcon() {
    Box(
        modifier = Modifier.size(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = "Where these lines are kept",
            modifier = Modifier.size(14.dp),
            tint = ColorTokens.subtle
        )
    }
}

/**
 * Reuses ic_hide with 6dp padding and a 14dp size, slightly smaller than HideThisButton, under its
 * own description.
 */
@Composable
fun NotNowButton() {
    Icon(
        painter = painterResource(id = R.drawable.ic_hide),
        contentDescription = "Not now",
        modifier = Modifier.padding(6.dp).size(14.dp),
        tint = ColorTokens.iconMuted
    )
}

/**
 * Body for any index without its own branch in ComposeScreen.invoke, including 22; it draws
 * AppIcons.primaryIcon at 18dp tinted textSecondary.
 */
@Composable
fun DefaultContent() {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        TintedIcon(AppIcons.primaryIcon, 18.dp, ColorTokens.textSecondary)
    }
}

/**
 * The bodies above as composable-lambda blocks (ComposableSingletons, ButtonAndLabelLambdas and the
 * other *Lambda(s) holders of this package hold them); [index] picks one, in the order they are
 * written above. A body runs with the composer and its change flags, with or without a receiver
 * scope first.
 */
class ComposeScreen(@JvmField val index: Int) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any? {
    /**
     * Each field is a shared instance whose index matches the branch order in invoke; RowContent
     * at 22 has no branch of its own and so renders DefaultContent.
     */
    companion object {
        @JvmField val HideThisButton = ComposeScreen(0)
        @JvmField val PanelContent = ComposeScreen(1)
        @JvmField val MenuButton = ComposeScreen(2)
        @JvmField val GoogleSignInButton = ComposeScreen(3)
        @JvmField val DoneButton = ComposeScreen(4)
        @JvmField val ClearButton = ComposeScreen(5)
        @JvmField val FillerRemovedLabel = ComposeScreen(6)
        @JvmField val FillerBlock = ComposeScreen(7)
        @JvmField val AddButton = ComposeScreen(8)
        @JvmField val CloseButton = ComposeScreen(9)
        @JvmField val ApplyButton = ComposeScreen(10)
        @JvmField val DiscardButton = ComposeScreen(11)
        @JvmField val ResetButton = ComposeScreen(12)
        @JvmField val ConfirmDoneButton = ComposeScreen(13)
        @JvmField val OnboardingPanelContent = ComposeScreen(14)
        @JvmField val AllLinesButton = ComposeScreen(15)
        @JvmField val UpgradeButton = ComposeScreen(16)
        @JvmField val LoadOlderButton = ComposeScreen(17)
        @JvmField val ViewAnswerButton = ComposeScreen(18)
        @JvmField val SyncButton = ComposeScreen(19)
        @JvmField val StorageInfoIcon = ComposeScreen(20)
        @JvmField val NotNowButton = ComposeScreen(21)
        @JvmField val RowContent = ComposeScreen(22)
    }

    /**
     * The changed flags are not read; the body is always passed to composeThreaded with the given
     * composer, and the result is always Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Example: ComposeScreen.ClearButton has index 5, which selects { ClearButton() }; index
        // 22, 23 or -1 all fall through to else.
        val body: @Composable () -> Unit = when (index) {
            0 -> { { HideThisButton() } }
            1 -> { { PanelContent() } }
            2 -> { { MenuButton() } }
            3 -> { { GoogleSignInButton() } }
            4 -> { { DoneButton() } }
            5 -> { { ClearButton() } }
            6 -> { { FillerRemovedLabel() } }
            7 -> { { FillerBlock() } }
            8 -> { { AddButton() } }
            9 -> { { CloseButton() } }
            10 -> { { ApplyButton() } }
            11 -> { { DiscardButton() } }
            12 -> { { ResetButton() } }
            13 -> { { ConfirmDoneButton() } }
            14 -> { { OnboardingPanelContent() } }
            15 -> { { AllLinesButton() } }
            16 -> { { UpgradeButton() } }
            17 -> { { LoadOlderButton() } }
            18 -> { { ViewAnswerButton() } }
            19 -> { { SyncButton() } }
            20 -> { { StorageInfoIcon() } }
            21 -> { { NotNowButton() } }
            else -> { { DefaultContent() } }
        }
        // composer must be a Composer; any other value, null included, makes the cast throw before
        // anything is composed.
        app.dictation.composeThreaded(composer as androidx.compose.runtime.Composer, body)
        return Unit
    }

    /**
     * The receiver scope is dropped, so a body invoked with a scope renders exactly as it does
     * without one.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
}
