/*
 * Tab order follows the declaration order, so ordinal 0 is History, whose label reads "Lines".
 */
package app.voice

import app.taltalin.android.R

/** A tab of the home screen: its name in the tab bar and its icon. */
enum class HomeTab(val label: String, val iconRes: Int) {
    History("Lines", R.drawable.ic_tab_lines),
    Insights("Insights", R.drawable.ic_tab_insights),
    Personalize("Personalize", R.drawable.ic_tab_personalize),
}
