package n2

import androidx.compose.runtime.Composable
import app.stats.SettingItem
import settings.SettingItemViews

/** The permission rows (OverlayOrSettingRowLambda kind 1). */
object MathUtil {
    /** One permission: its title and why, with a check once [granted]. */
    @JvmStatic
    @Composable
    fun SettingItemRow(item: SettingItem, granted: Boolean) = SettingItemViews.ItemRow(item, granted)
}
