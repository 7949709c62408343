/*
 * Lets code that passes a Composer by hand run ordinary composable lambdas, and resolves colours
 * and sizes handed over as raw values, where zero or Unspecified means the caller's default.
 * composeThreaded is the bridge that the other screens wrap their bodies in. colorOr and dpOr are
 * pure and can be called anywhere. AccountAvatar and ScreenHeader are small composables built from
 * shared pieces.
 */
package app.dictation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

/**
 * Runs [content] in the composer a caller passes by hand (the restart blocks and the screens written
 * against the Composer call composables as `name(args, composer, changed)`). The lambda is a composable lambda, so it keeps its own
 * restart group and recomposes on its own.
 */
fun composeThreaded(composer: Composer, content: @Composable () -> Unit) {
    // The cast works because the Compose compiler gives a composable lambda the Composer and a
    // changed bitmask as extra parameters. Passing 0 as changed claims nothing about the inputs,
    // so the lambda checks them itself.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** A colour passed as its packed value; 0 (Transparent) and 16 (Unspecified) stand for "the default". */
fun colorOr(value: Long, default: Color): Color =
    if (value == 0L || value == Color.Unspecified.value.toLong()) default else Color(value.toULong())

/** A colour passed as a Color, where Transparent or Unspecified stands for "the default". */
fun colorOr(value: Color, default: Color): Color =
    if (value == Color.Transparent || value == Color.Unspecified) default else value

/** A size passed as its float value; 0 stands for "the default". */
fun dpOr(value: Float, default: Dp): Dp = if (value == 0f) default else Dp(value)

/** The account's avatar, [size] dp across. */
@androidx.compose.runtime.Composable
fun AccountAvatar(size: Int) = DictationUtils.MascotFace(size.dp)

/** A screen's heading over its icon; [attention] draws the icon's badge in the warning colours. */
@androidx.compose.runtime.Composable
fun ScreenHeader(title: String, icon: androidx.compose.ui.graphics.vector.ImageVector, attention: Boolean) {
    androidx.compose.foundation.layout.Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        // attention picks both the badge's background brush and its icon tint from the warning
        // pair, and otherwise from the calm pair. The three sizes go to IconBadge by position.
        DictationScreens.IconBadge(
            icon,
            androidx.compose.ui.graphics.SolidColor(if (attention) app.voice.ApprovalDefaults.warningBackground else app.voice.ApprovalDefaults.calmBackground),
            if (attention) app.voice.ApprovalDefaults.warningForeground else app.voice.ApprovalDefaults.calmForeground,
            56.dp, 18.dp, 28.dp,
        )
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.size(12.dp))
        app.voice.ApprovalLabels.Title(title)
    }
}
