/*
 * Draws the settings-sync section inside a column: a text block with a switch, an optional
 * last-changed line, and a closing note. The panel is a function object over its four inputs and
 * keeps no state, so each composition reflects exactly what was passed at construction. Toggles go
 * out only through onCheckedChange. The caller owns the flag that picks both the texts and the
 * switch position.
 */
package app.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.extras.formatRelativeTime
import app.extras.parseTimestamp
import ui.Palette
import ui.TextStyles
import app.dictation.DictationUtils.Companion.ColorDot

// ─── The settings sync panel ─────────────────────────────────────────────────

/**
 * Tells whether the writing settings come from the account or stay on this phone, with a
 * switch to change it and, when they come from the account, when they were last changed.
 */
internal class SettingsSyncPanel(
    private val usingAccountSettings: Boolean,
    private val lastChanged: String?,
    private val onCheckedChange: (Boolean) -> Unit,
    private val lastChangedMillis: String?,
) : @Composable (ColumnScope) -> Unit {
    /**
     * scope is never used; the rows and texts below are emitted into whatever column calls this.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the text take all width left over, keeping the switch at the row's
            // end.
            Column(modifier = Modifier.weight(1f)) {
                // The title and the description both branch on usingAccountSettings, so they
                // always match the switch position.
                Text(
                    if (usingAccountSettings) "Using your account's settings" else "Using this phone's own settings",
                    color = Palette.textPrimary,
                    style = TextStyles.title,
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    if (usingAccountSettings) "How Fol writes — the mode, the language, one sentence per line — "
                            + "is the same on every device on your account. Change it anywhere and it follows."
                    else "How Fol writes here is this phone's alone. Your other devices keep theirs.",
                    color = Palette.textSecondary,
                    style = TextStyles.body,
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // The panel holds no state of its own. The switch moves only when the caller passes a
            // new usingAccountSettings after onCheckedChange.
            Switch(
                checked = usingAccountSettings,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Palette.thumb,
                    checkedTrackColor = Palette.accent,
                ),
            )
        }

        // The row appears only for account settings with a non-blank lastChanged. A null
        // lastChangedMillis is passed on as an empty string.
        if (usingAccountSettings && lastChanged != null && !lastChanged.isBlank()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                ColorDot(Palette.indicator, 6.dp)
                Spacer(modifier = Modifier.width(7.dp))
                // Example: lastChanged "X" with a parsable lastChangedMillis reads "Last changed
                // on X · " followed by the relative time. With an unparsable or null one it reads
                // "Last changed on X".
                val ts = parseTimestamp(lastChangedMillis ?: "")
                // The relative time is appended only when the timestamp parses; otherwise
                // lastChanged is shown alone.
                val lastChangedText = lastChanged + if (ts != null) {
                    " · " + formatRelativeTime(ts)
                } else {
                    ""
                }
                // The text is cut to one line with an ellipsis at its end. Because the relative
                // time is appended last, a long lastChanged hides the time first.
                Text(
                    "Last changed on $lastChangedText",
                    color = Palette.textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.caption,
                )
            }
        }

        // This 12dp gap is drawn whether or not the last-changed row appeared.
        Spacer(modifier = Modifier.height(12.dp))

        // This line is shown in both modes.
        Text(
            "The microphone, the button's size and where it sits always stay on this phone.",
            color = Palette.textMuted,
            style = TextStyles.caption,
        )
    }
}
