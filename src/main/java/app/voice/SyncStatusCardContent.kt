/*
 * Holds the data for one of two sync cards in six generic fields and draws the matching layout
 * when invoked. The private constructor takes an explicit kind, and each public constructor fixes
 * that kind and packs its own arguments into primary, secondary and detail. The invoke operator
 * branches on kind and casts those fields back to the types that constructor stored. The casts
 * only hold because kind and field types are always set together by the public constructors.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictation.DictationScreens.IconBadge
import app.taltalin.android.R

/** Sync card content.
 *  - kind 0: option row with an icon badge, title, description and a selection circle.
 *  - kind 1: account-sync status row with icon, status texts and a "sync now" or connect button. */
class SyncStatusCardContent private constructor(
    val kind: Int,
    val synced: Boolean,
    val checking: Boolean,
    val primary: Any?,
    val secondary: Any?,
    val detail: Any?,
) {
    /**
     * Kind 0 packing: icon goes to primary, title to secondary, description to detail.
     */
    constructor(icon: ImageVector, synced: Boolean, checking: Boolean, title: String, description: String) :
        this(0, synced, checking, icon, title, description)

    /**
     * Kind 1 packing: onSyncNow goes to primary, onConnect to secondary, lastChecked to detail.
     */
    constructor(synced: Boolean, checking: Boolean, onSyncNow: () -> Unit, onConnect: () -> Unit, lastChecked: Long?) :
        this(1, synced, checking, onSyncNow, onConnect, lastChecked)

    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the status-row branch, so its casts must match the second
        // public constructor.
        if (kind == 0) {
            val icon = primary as ImageVector
            val title = secondary as String
            val description = detail as String
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // When synced, the badge uses the accent gradient with a white icon. Otherwise it
                // uses a flat highlight fill with a muted icon.
                IconBadge(
                    icon,
                    if (synced) AccentTokens.gradient else SolidColor(ColorTokens.highlight),
                    if (synced) Color.White else ColorTokens.iconMuted,
                    56.dp,
                    18.dp,
                    28.dp,
                )
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        title,
                        color = ColorTokens.textPrimary,
                        style = ApprovalTextStyles.title.copy(fontSize = 17.sp, fontWeight = FontWeight.SemiBold),
                    )
                    Text(description, color = ColorTokens.textSecondary, style = ApprovalTextStyles.body)
                }
                // Selection circle: a thicker accent ring when chosen.
                Box(
                    Modifier.size(22.dp).border(
                        if (checking) 7.dp else 2.dp,
                        if (checking) ColorTokens.accent else AccentTokens.outline,
                        CircleShape,
                    )
                )
            }
        } else {
            // Generic types are erased at runtime, so this cast only checks that primary is a
            // zero-argument function. It does not check the return type.
            @Suppress("UNCHECKED_CAST")
            val onSyncNow = primary as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val onConnect = secondary as () -> Unit
            // A null value means no check has happened yet, and it selects the "Not checked yet"
            // text.
            val lastChecked = detail as Long?
            Row(
                Modifier.padding(start = 14.dp, top = 11.dp, end = 10.dp, bottom = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The circle uses a faint tint of the synced color when synced and a very light
                // ink wash otherwise.
                Box(
                    Modifier.size(30.dp).clip(CircleShape).background(
                        if (synced) ColorTokens.syncedIconBackground.copy(alpha = 0.3f)
                        else ColorTokens.ink.copy(alpha = 0.06f)
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(if (synced) R.drawable.ic_synced else R.drawable.ic_sync),
                        null,
                        Modifier.size(14.dp),
                        tint = if (synced) ColorTokens.syncedIcon else ColorTokens.textSecondary,
                    )
                }
                Spacer(Modifier.width(11.dp))
                Column(Modifier.weight(1f)) {
                    val title = if (synced) "Synced with your account" else "Kept on this phone"
                    Text(title, color = ColorTokens.textPrimary, maxLines = 1, style = ApprovalTextStyles.title)
                    Spacer(Modifier.height(1.dp))
                    // The order of checks matters: not synced wins over checking. With
                    // synced=false and checking=true the row still says other devices do not see
                    // these. With synced=true, checking=false and lastChecked null it says "Not
                    // checked yet".
                    val description = if (!synced) "Your other devices do not see these"
                                      else if (checking) "Checking for new lines\u2026"
                                      else if (lastChecked == null) "Not checked yet"
                                      else "Updated " + formatUpdatedTime(lastChecked)
                    Text(
                        description,
                        color = ColorTokens.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ApprovalTextStyles.caption,
                    )
                }
                Spacer(Modifier.width(8.dp))
                if (synced) {
                    Surface(
                        onClick = { if (!checking) onSyncNow() },
                        shape = CircleShape,
                        color = ColorTokens.ink.copy(alpha = 0.06f),
                    ) {
                        SyncNowLabel(checking)
                    }
                } else {
                    // The 999 dp corner radius is larger than the button's height, which makes a
                    // pill shape. The callback is passed straight through, with no guard like the
                    // sync button has.
                    Surface(
                        onClick = onConnect,
                        shape = RoundedCornerShape(999.dp),
                        color = ColorTokens.ink,
                        content = SyncComposables.connectLabel,
                    )
                }
            }
        }
    }
}
