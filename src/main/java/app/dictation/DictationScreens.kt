/*
 * Collects the drawing pieces of the dictation and onboarding screens and gives each several entry
 * points. The composables do the drawing. The lower-case and @JvmName adapters take an explicit
 * Composer and run the composable through composeThreaded, turning packed colour Longs, float dp
 * sizes and default bit masks into real arguments. The (changed, composer) forms let restart
 * blocks draw whole panels. Playback state comes in from SamplePlayback, and the voice-sample
 * helpers forward their MutableState holders to app.voice. The ear, play and stop icons are built
 * on first use.
 */
package app.dictation

import android.content.Context
import app.stats.SettingItem
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.ColumnScope
import android.media.MediaPlayer
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.api.IconFactory
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.ColorTokens
import app.voice.SamplePlayback
import kotlin.math.abs
import app.voice.SpinnerCanvasDraw
import app.voice.VoiceSampleState
import app.voice.VoiceTestState

/**
 * The shared pieces the screens draw: badges, rows, buttons, the spinner and the word diff, plus the
 * voice-sample helpers. Kotlin screens call the composables directly; the screens that
 * pass the composer by hand reach them through the adapters at the end, and Java through the
 * static methods.
 */
object DictationScreens {

    /** The check shown once the voice sample is kept. */
    @JvmStatic
    @Composable
    fun Checkmark() = DictationUtils.CheckBadge(56.dp)

    /** An icon centred on a rounded square of [background]. */
    @JvmStatic
    @Composable
    fun IconBadge(
        icon: ImageVector,
        background: Brush,
        tint: Color,
        size: Dp,
        corner: Dp,
        iconSize: Dp,
        modifier: Modifier? = null,
    ) {
        // The caller's modifier comes first, so its placement wraps the sized and clipped badge;
        // clip comes before background, so the fill takes the rounded corners.
        Box(
            (modifier ?: Modifier).size(size).clip(RoundedCornerShape(corner)).background(background),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, null, Modifier.size(iconSize), tint = tint)
        }
    }

    /** [IconBadge] with its two sizes given as plain dp numbers. */
    @Composable
    fun IconBadge(icon: ImageVector, background: Brush, tint: Color, size: Int, corner: Dp, iconSize: Int, modifier: Modifier?) =
        IconBadge(icon, background, tint, size.dp, corner, iconSize.dp, modifier)

    /** A badge beside a title and a one-line explanation. */
    @Composable
    fun OptionRow(icon: ImageVector, background: Color, tint: Color, title: String, subtitle: String) {
        // The badge keeps its fixed 44 dp, and the text column takes the rest of the row.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconBadge(icon, SolidColor(background), tint, 44.dp, 14.dp, 22.dp)
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(title, color = ApprovalColors.textPrimary, style = ApprovalTextStyles.label)
                Text(subtitle, color = ApprovalColors.textSecondary, style = ApprovalTextStyles.caption)
            }
        }
    }

    /** A badge beside a title and a label, in the badge's [tint] on [background]. */
    @JvmStatic
    @JvmName("InfoRow")
    @Composable
    fun InfoRow(icon: ImageVector, tint: Color, background: Color, title: String, label: String) =
        OptionRow(icon, background, tint, title, label)

    /** A quiet line of detail under a screen's text; [color] 0 means the muted colour. */
    @Composable
    fun DetailText(text: String, color: Long = 0L) {
        Text(
            text,
            color = colorOr(color, ApprovalColors.textMuted),
            textAlign = TextAlign.Center,
            style = ApprovalTextStyles.caption,
        )
    }

    /** The small header over a group of rows. */
    @Composable
    fun SectionTitle(text: String, trailing: (@Composable () -> Unit)?, @Suppress("UNUSED_PARAMETER") large: Boolean) =
        DictationUtils.SectionHeader(text, trailing)

    /** An icon at [size] in [tint]. */
    @JvmStatic
    @JvmName("TintedIcon")
    @Composable
    fun TintedIcon(icon: ImageVector, size: Dp, tint: Color) {
        Icon(icon, null, Modifier.size(size), tint = tint)
    }

    /** The moving bars that show Fol is listening. */
    @JvmStatic
    @Composable
    fun LoadingWaves(modifier: Modifier) = DictationUtils.Waveform(modifier)

    /** A full-width pill button: [text] in [content] colour on [background]. */
    @JvmStatic
    @JvmName("ActionButton")
    @Composable
    fun ActionButton(text: String, style: TextStyle, background: Color, content: Color, modifier: Modifier, onClick: () -> Any?) {
        // The lambda wraps onClick so that its return value is dropped, because Surface takes a
        // callback that returns nothing.
        Surface(
            onClick = { onClick() },
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(999.dp),
            color = background,
        ) {
            Text(text, Modifier.padding(horizontal = 20.dp, vertical = 14.dp), color = content, textAlign = TextAlign.Center, style = style)
        }
    }

    /** A quiet button with a leading icon. */
    @JvmStatic
    @Composable
    fun ActionButton(text: String, icon: ImageVector, onClick: () -> Unit) = IconLabelButton(text, icon, onClick)

    /** The main button of a step, with a leading icon. */
    @JvmStatic
    @Composable
    fun IconTextButton(text: String, icon: ImageVector, onClick: () -> Unit) {
        Surface(onClick = onClick, shape = RoundedCornerShape(999.dp), color = ApprovalColors.accent) {
            ButtonLabel(text, icon, ApprovalColors.onAccent)
        }
    }

    /** A secondary button with a leading icon. */
    @JvmStatic
    @Composable
    fun IconLabelButton(text: String, icon: ImageVector, onClick: () -> Unit) {
        Surface(onClick = onClick, shape = RoundedCornerShape(999.dp), color = ApprovalColors.secondaryButtonBackground) {
            ButtonLabel(text, icon, ApprovalColors.secondaryButtonContent)
        }
    }

    /** A text-only button in [color], with an optional leading icon. */
    @JvmStatic
    @Composable
    fun LinkButton(text: String, icon: ImageVector? = null, color: Color = ApprovalColors.link, onClick: () -> Any?) {
        // The transparent colour leaves only the label visible, while the Surface still makes the
        // whole pill clickable.
        Surface(onClick = { onClick() }, shape = RoundedCornerShape(999.dp), color = Color.Transparent) {
            ButtonLabel(text, icon, color)
        }
    }

    /** [LinkButton] with its icon. */
    @JvmStatic
    @Composable
    fun IconLinkButton(text: String, icon: ImageVector, onClick: () -> Unit) = LinkButton(text, icon, onClick = onClick)

    /** An outlined button with an optional leading icon. */
    @Composable
    fun OutlinedActionButton(label: String, icon: ImageVector? = null, onClick: () -> Unit) {
        // The 1 dp border in the outline colour is the only thing that marks the button's edge.
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(999.dp),
            color = Color.Transparent,
            border = androidx.compose.foundation.BorderStroke(1.dp, ApprovalColors.outline),
        ) {
            ButtonLabel(label, icon, ApprovalColors.textPrimary)
        }
    }

    /** A plain button; [accent] draws its text in the accent colour. */
    @Composable
    fun FlatButton(text: String, icon: ImageVector?, accent: Boolean = false, onClick: () -> Unit) =
        LinkButton(text, icon, if (accent) ApprovalColors.accent else ApprovalColors.textSecondary, onClick)

    /** A card that starts something: icon, title and subtitle; [selected] rings it in the accent colour. */
    @JvmStatic
    @Composable
    fun ActionIconButton(title: String, subtitle: String, icon: ImageVector, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
        // When enabled is false, clicks on the whole card are off; selected only swaps the card's
        // fill between secondaryAccent and surface.
        Surface(
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = if (selected) ApprovalColors.secondaryAccent else ApprovalColors.surface,
        ) {
            // The card's content is just 14 dp of padding around an OptionRow drawn in the badge
            // colours.
            Row(Modifier.padding(14.dp)) {
                OptionRow(icon, ApprovalColors.badgeBackground, ApprovalColors.accent, title, subtitle)
            }
        }
    }

    /** The card that asks to record the voice sample, as one wide button. */
    @Composable
    fun RecordingPermissionCard(text: String, icon: ImageVector, @Suppress("UNUSED_PARAMETER") busy: Boolean = false, onClick: () -> Unit) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(999.dp),
            color = ApprovalColors.accent,
        ) {
            // Centring the label inside the full-width surface keeps the icon and the text
            // together in the middle.
            Box(contentAlignment = Alignment.Center) { ButtonLabel(text, icon, ApprovalColors.onAccent) }
        }
    }

    @Composable
    private fun ButtonLabel(text: String, icon: ImageVector?, color: Color) {
        // Every button in this object draws this label, so its 18 dp and 12 dp padding sets all
        // their heights.
        Row(
            Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, neither the icon nor its 8 dp gap is laid out, so the text alone is
            // centred.
            if (icon != null) {
                Icon(icon, null, Modifier.size(18.dp), tint = color)
                Spacer(Modifier.width(8.dp))
            }
            Text(text, color = color, style = ApprovalTextStyles.label)
        }
    }

    /** The turning two-arc spinner; [color] Transparent means the accent colour. */
    /** [Spinner] with its colour as a packed value; 0 is the accent. */
    @Composable
    fun Spinner(modifier: Modifier?, size: Dp, color: Long) = Spinner(modifier, size, colorOr(color, ColorTokens.accent))

    @Composable
    fun Spinner(modifier: Modifier? = null, size: Dp = 24.dp, color: Color = ColorTokens.accent) {
        // One infinite transition drives two values: the rotation runs from 0 to 360 degrees every
        // 1100 ms at constant speed, and the arc sweep swings from 0.06 to 0.3 and back every 700
        // ms.
        val transition = rememberInfiniteTransition("spinner")
        val rotation = transition.animateFloat(0f, 360f, infiniteRepeatable(tween(1100, easing = LinearEasing)), "rotation")
        val sweep = transition.animateFloat(0.06f, 0.3f, infiniteRepeatable(tween(700), RepeatMode.Reverse), "sweep")
        val tint = colorOr(color, ColorTokens.accent)
        // The draw object is remembered per tint and is given the animation State objects rather
        // than their current values, so this composable reads neither of them and one draw object
        // serves every frame.
        val draw = remember(tint) { SpinnerCanvasDraw(1f, rotation, tint, sweep) }
        // The semantics label lets accessibility services announce the spinner as Working.
        Canvas((modifier ?: Modifier).size(size).semantics { contentDescription = "Working" }, draw)
    }

    /**
     * What was heard, word by word: words that are not in [expected] are drawn in the accent
     * colour. Case and punctuation are ignored when comparing.
     */
    @JvmStatic
    @Composable
    fun WordDiffText(expected: String, actual: String) {
        // The expected words go into a set of keys, so each heard word is a single lookup, and the
        // order or repetition of the expected words makes no difference.
        val known = wordKeys(expected).toSet()
        val text = buildAnnotatedString {
            // Splitting on single spaces and dropping the empty pieces collapses runs of spaces;
            // the words are rejoined with one space each.
            actual.split(' ').filter { it.isNotEmpty() }.forEachIndexed { index, word ->
                if (index > 0) append(' ')
                // With expected "Hello, world", the keys are hello and world, so heard "hello
                // World!" stays plain while "hallo" is highlighted. A word made only of
                // punctuation has an empty key, which is never in the set, so it is always
                // highlighted.
                if (wordKey(word) in known) {
                    append(word)
                } else {
                    withStyle(SpanStyle(color = ApprovalColors.accent, fontWeight = FontWeight.SemiBold)) { append(word) }
                }
            }
        }
        Text(text, color = ApprovalColors.textPrimary, textAlign = TextAlign.Center, style = ApprovalTextStyles.body)
    }

    /** A word as [WordDiffText] compares it: lower case, letters and digits only. */
    fun wordKey(word: String): String = word.lowercase().filter { it.isLetterOrDigit() }

    /** The words of [text] as [wordKey]s, empty ones left out. */
    fun wordKeys(text: String): List<String> = text.split(' ').map { wordKey(it) }.filter { it.isNotEmpty() }

    // Voice sample.

    /**
     * The kept sample as a row of bars with a play/stop button: [onToggle] starts or stops it, and
     * the bars fill as [player] plays through its [durationMs].
     */
    @JvmStatic
    @Composable
    fun WaveformPlayer(player: SamplePlayback, durationMs: Long, enabled: Boolean, onToggle: () -> Any?) {
        // Playback counts as running whenever the holder has a player, whatever that player's own
        // state is.
        val playing = player.player.value != null
        // Progress is the position over the duration, clamped to 0..1, so 1500 ms into a 6000 ms
        // sample is 0.25; a duration of zero or less keeps progress at 0 and is never divided by.
        val progress = if (playing && durationMs > 0) (player.position.value.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Surface(
                onClick = { onToggle() },
                enabled = enabled,
                modifier = Modifier.size(44.dp).semantics { contentDescription = if (playing) "Stop" else "Play it back" },
                shape = RoundedCornerShape(999.dp),
                color = ApprovalColors.accent,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(if (playing) stopIcon else playIcon, null, Modifier.size(20.dp), tint = ApprovalColors.onAccent)
                }
            }
            Spacer(Modifier.width(12.dp))
            val played = ApprovalColors.accent
            val unplayed = ApprovalColors.outline
            Canvas(Modifier.weight(1f).height(36.dp)) {
                // There are 32 bars across the width, and each is drawn as a vertical line half a
                // step wide, centred in its step.
                val bars = 32
                val step = size.width / bars
                // Each bar's height is 25% of the canvas plus up to 75% more, scaled by
                // |sin(1.7·i)| and by how close the bar is to the middle; that middle factor is 1
                // for bar 16 and 0.5 for bar 0.
                for (i in 0 until bars) {
                    // A fixed outline of a voice: taller in the middle, uneven from bar to bar.
                    val h = size.height * (0.25f + 0.75f * abs(kotlin.math.sin(i * 1.7f)) * (1f - abs(i - bars / 2f) / bars))
                    val x = step * i + step / 2
                    // A bar switches to the played colour once progress reaches its centre: bar 0
                    // at 1/64, and bar 7 at 15/64.
                    drawLine(if ((i + 0.5f) / bars <= progress) played else unplayed,
                        androidx.compose.ui.geometry.Offset(x, (size.height - h) / 2),
                        androidx.compose.ui.geometry.Offset(x, (size.height + h) / 2), step * 0.5f)
                }
            }
            Spacer(Modifier.width(12.dp))
            // Seconds round up, so 1500 ms shows 0:02 and a stopped 6000 ms sample shows 0:06;
            // while playing, the label counts the position instead of the length.
            val seconds = ((if (playing) player.position.value else durationMs) + 999) / 1000
            Text("0:" + seconds.toString().padStart(2, '0'), color = ApprovalColors.textMuted, style = ApprovalTextStyles.caption)
        }
    }

    /** The step the voice-sample screen starts from: the kept sample if there is one, else the offer. */
    @JvmStatic
    fun initialStep(context: Context): VoiceTestState =
        if (VoiceSampleState.hasVoiceSample(context)) VoiceTestState.Saved else VoiceTestState.Decide

    /** Plays the kept sample, or stops it if it is playing. */
    @JvmStatic
    fun togglePlayback(audioPlayer: MutableState<MediaPlayer?>, context: Context) = app.voice.togglePlayback(audioPlayer, context)

    /** Stops playback and goes back to the countdown for one more attempt. */
    @JvmStatic
    fun resetTest(
        audioPlayer: MutableState<MediaPlayer?>,
        isFollowing: MutableState<Boolean?>,
        attempts: MutableState<Int>,
        phase: MutableState<VoiceTestState>,
    ) = app.voice.resetTest(audioPlayer, isFollowing, attempts, phase)

    // Adapters for the screens that pass the composer by hand. A bit set in `default` marks its
    // argument as a placeholder for the parameter's default.

    fun iconBadge(icon: ImageVector, background: Brush, tint: Color, size: Float, corner: Float, iconSize: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { IconBadge(icon, background, tint, Dp(size), Dp(corner), Dp(iconSize), modifier) }

    /** [iconBadge] with the tint as its packed value. */
    fun iconBadge(icon: ImageVector, background: Brush, tint: Long, size: Float, corner: Float, iconSize: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
        iconBadge(icon, background, Color(tint.toULong()), size, corner, iconSize, modifier, composer, changed, default)

    fun optionRow(icon: ImageVector, background: Color, tint: Color, title: String, subtitle: String, composer: Composer, changed: Int) =
        composeThreaded(composer) { OptionRow(icon, background, tint, title, subtitle) }

    /** The bars shown while Fol listens to the sample again. */
    fun listeningIndicator(changed: Int, composer: Composer) =
        composeThreaded(composer) { DictationUtils.Waveform(Modifier.fillMaxWidth(), ApprovalColors.accent) }

    /** The picture over the "Turn it on?" step: an ear on a calm badge. */
    fun voiceIllustration(changed: Int, composer: Composer) =
        composeThreaded(composer) { IconBadge(earIcon, SolidColor(ApprovalColors.badgeBackground), ApprovalColors.accent, 110.dp, 34.dp, 54.dp) }

    /**
     * When the 4 bit of default is set, accent is only a placeholder, so the plain secondary
     * colour is used whatever accent holds; onClick is wrapped so that its result is dropped.
     */
    @JvmName("FlatButtonThreaded")
    fun FlatButton(text: String, icon: ImageVector?, accent: Boolean, onClick: () -> Any?, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { FlatButton(text, icon, if (default and 4 != 0) false else accent) { onClick() } }

    /**
     * Here the colour is packed as a Long, and it goes through colorOr with the link colour as the
     * fallback.
     */
    fun LinkButton(text: String, icon: ImageVector?, color: Long, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { LinkButton(text, icon, colorOr(color, ApprovalColors.link), onClick) }

    /**
     * The same button takes a Color value here, under its own JVM name so that Java can call both
     * colour forms.
     */
    @JvmName("LinkButtonThreadedColor")
    fun LinkButton(text: String, icon: ImageVector?, color: Color, onClick: () -> Any?, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { LinkButton(text, icon, colorOr(color, ApprovalColors.link), onClick) }

    @JvmName("IconLinkButtonThreaded")
    fun IconLinkButton(text: String, icon: ImageVector, onClick: () -> Unit, composer: Composer, changed: Int) =
        composeThreaded(composer) { IconLinkButton(text, icon, onClick) }

    /**
     * When the 4 bit of default is set, busy is only a placeholder and is read as false.
     */
    @JvmName("RecordingPermissionCardThreaded")
    fun RecordingPermissionCard(text: String, icon: ImageVector, busy: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) { RecordingPermissionCard(text, icon, if (default and 4 != 0) false else busy, onClick) }

    @JvmName("WordDiffTextThreaded")
    fun WordDiffText(expected: String, actual: String, composer: Composer, changed: Int) =
        composeThreaded(composer) { WordDiffText(expected, actual) }

    /** A coloured dot of [size] dp. */
    fun dot(color: Color, size: Float, composer: Composer, changed: Int) =
        composeThreaded(composer) { DictationUtils.ColorDot(color, Dp(size)) }

    /** The success check of [size] dp. */
    fun checkBadge(size: Float, composer: Composer, changed: Int) =
        composeThreaded(composer) { DictationUtils.CheckBadge(Dp(size)) }

    /** A pill button; bit 1 of `default` leaves `selected` at its default (true). */
    fun pillButton(text: String, selected: Boolean, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int, default: Int) =
        composeThreaded(composer) {
            // The 2 bit of default makes selected true whatever was passed, and a null modifier
            // becomes the empty Modifier.
            DictationUtils.PillButton(text, if (default and 2 != 0) true else selected, modifier ?: Modifier, onClick)
        }

    /**
     * dpOr falls back to 24 dp and colorOr falls back to the accent, which are the same defaults
     * the composable spinner has.
     */
    fun spinner(modifier: Modifier?, size: Float, color: Long, composer: Composer, changed: Int) =
        composeThreaded(composer) { Spinner(modifier, dpOr(size, 24.dp), colorOr(color, ColorTokens.accent)) }

    /**
     * The Dp and Int forms both become a Float size and go through the Float form, so all three
     * draw the same spinner.
     */
    fun spinner(modifier: Modifier?, size: Dp, color: Long, composer: Composer, changed: Int) = spinner(modifier, size.value, color, composer, changed)

    fun spinner(modifier: Modifier?, size: Int, color: Long, composer: Composer, changed: Int) = spinner(modifier, size.toFloat(), color, composer, changed)

    /**
     * Each icon is built on first use and then kept; the cast expects the factory to return an
     * ImageVector for these kinds.
     */
    private val earIcon: ImageVector by lazy { IconFactory(18)() as ImageVector }
    private val playIcon: ImageVector by lazy { IconFactory(19)() as ImageVector }
    private val stopIcon: ImageVector by lazy { IconFactory(20)() as ImageVector }

    /** A switch showing [on]; a flip hands the new value to [onChange] (ToggleOrPlaygroundLambda kind 0). */
    @JvmStatic
    @Composable
    fun AnimatedToggle(on: Boolean, onChange: (Any?) -> Any?) {
        // The Switch's new value is handed on as Any?, and whatever onChange returns is ignored.
        androidx.compose.material3.Switch(checked = on, onCheckedChange = { onChange(it) })
    }

    /** A full-width pill button: [icon] and [text] in [content] colour on [background] (PillButtonLambda). */
    @JvmStatic
    @JvmName("ActionButton")
    @Composable
    fun ActionButton(text: String, icon: ImageVector, background: Color, content: Color, modifier: Modifier, onClick: () -> Unit) {
        // This button has the same pill shape as the text-only ActionButton, but its label row
        // also carries the icon.
        Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(999.dp), color = background) {
            ButtonLabel(text, icon, content)
        }
    }

    /** A circle that slowly grows and fades, over and over. */
    @Composable
    fun PulseCircle() {
        val pulse = rememberInfiniteTransition(label = "pulse")
        val scale by pulse.animateFloat(0.8f, 1.1f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "scale")
        // The scale swings between 0.8 and 1.1 every 900 ms and back, and the alpha is 1.4 minus
        // the scale, so the circle fades from 0.6 when smallest to 0.3 when largest.
        Box(Modifier.size(72.dp).graphicsLayer(scaleX = scale, scaleY = scale, alpha = 1.4f - scale).background(ApprovalColors.accent, CircleShape))
    }

    // The zero-argument screens as DispatchFunction's restart blocks call them: (changed, composer).

    /** The placeholder bars shown before the figures arrive. */
    @JvmStatic
    fun SkeletonRows(changed: Int, composer: Composer) = composeThreaded(composer) { app.voice.statsSkeleton() }

    @JvmStatic
    fun PulseCircle(changed: Int, composer: Composer) = composeThreaded(composer) { PulseCircle() }

    /** [Checkmark]. */
    @JvmStatic
    fun Checkmark(changed: Int, composer: Composer) = composeThreaded(composer) { Checkmark() }

    /** The sentence read aloud for the voice sample. */
    @JvmStatic
    fun Sentence(changed: Int, composer: Composer) = composeThreaded(composer) { app.voice.Sentence() }

    /** How dictating works: tap, hold Translate, Ask Fol (the onboarding's tips). */
    @JvmStatic
    fun DictationIntroScreen(changed: Int, composer: Composer) = composeThreaded(composer) {
        // The tips panel is held as an untyped value and is cast to a ColumnScope content lambda,
        // so it runs with this Column as its receiver.
        @Suppress("UNCHECKED_CAST")
        Column { (app.voice.OnboardingLambdas.TipsPanel as @Composable ColumnScope.() -> Unit)(this) }
    }

    /** The microphone, asked for now, with "Take me there" to its system screen. */
    @JvmStatic
    fun MicrophonePermissionCard(changed: Int, composer: Composer) = composeThreaded(composer) {
        // The context is read here so that the Take me there callback can open the microphone's
        // settings screen.
        val context = LocalContext.current
        Column {
            // The panel value is called like a composable lambda: null first, then the composer
            // now in use, then 0.
            app.voice.SettingsPanelContent(SettingItem.Microphone, 0, { app.extras.openGrantSettings(context, SettingItem.Microphone) })(null, currentComposer, 0)
        }
    }

    /** "Only my voice" once the voice is saved but not on: try it, then decide. */
    @JvmStatic
    fun SavedVoiceGate(changed: Int, composer: Composer) = composeThreaded(composer) {
        // The panel is built for the case where the voice is off but a saved voice exists, and it
        // is drawn with this Column as its scope.
        Column { app.voice.VoicePanelContent(voiceOn = false, hasSavedVoice = true).Panel(this) }
    }
}
