package app.home

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingActivity
import app.voice.ApprovalColors
import app.voice.ApprovalTextStyles
import app.voice.HomeTab
import app.voice.ListItemContent
import app.voice.MenuButton

/** The tab bar's buttons. */
object HomeTabs {
    /** One tab: its icon over its name, in the accent colour while [selected]. */
    @JvmStatic
    @Composable
    fun TabButton(tab: HomeTab, selected: Boolean, onClick: () -> Unit) {
        val color = if (selected) ApprovalColors.accent else ApprovalColors.textMuted
        Surface(onClick = onClick, color = Color.Transparent) {
            Column(Modifier.padding(horizontal = 18.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painterResource(tab.iconRes), null, Modifier.size(22.dp), tint = color)
                Text(tab.label, color = color, style = ApprovalTextStyles.caption)
            }
        }
    }
}

/** The activity these screens belong to. */
fun Context.onboardingActivity(): OnboardingActivity {
    var context = this
    while (context !is OnboardingActivity) context = (context as ContextWrapper).baseContext
    return context
}

/** The home screen: the tab's name and the menu, the tab's panel, and the tab bar. */
@Composable
fun MainScreen() {
    val activity = LocalContext.current.onboardingActivity()
    val tab = activity.tab
    Column(Modifier.fillMaxSize().background(ApprovalColors.background)) {
        Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(tab.value.label, Modifier.weight(1f), color = ApprovalColors.textPrimary, style = ApprovalTextStyles.headline)
            HomeMenu(tab.value) { tab.value = it }
        }
        UpdateNotice(activity)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (tab.value) {
                HomeTab.History -> LinesTab(activity)
                HomeTab.Insights -> InsightsTab(activity)
                HomeTab.Personalize -> PersonalizeTab(activity)
            }
        }
        Row(Modifier.fillMaxWidth().background(ApprovalColors.surface), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly) {
            for (each in HomeTab.entries) {
                HomeTabs.TabButton(each, each == tab.value) { tab.value = each }
            }
        }
    }
}

/** The menu button and the menu it opens: every tab, the one showing filled in. */
@Composable
fun HomeMenu(current: HomeTab, onPick: (HomeTab) -> Unit) {
    val open = remember { mutableStateOf(false) }
    Box {
        Surface(onClick = { open.value = true }, color = Color.Transparent) { MenuButton() }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            for (each in HomeTab.entries) {
                val selected = each == current
                Surface(
                    onClick = { open.value = false; onPick(each) },
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = if (selected) ApprovalColors.accent else Color.Transparent,
                ) {
                    ListItemContent(1, each, selected)()
                }
            }
        }
    }
}
