// Invented package app.views: `ViewUpdateTarget` = androidx.compose.ui.contentcapture.AndroidContentCaptureManager
// (internal), `ViewUpdates.applyAll(manager, responses)` = its ViewTranslationHelperMethods.doTranslation (private),
// the runnable SwitchRunnable's kind 1 copies (posted by onVirtualViewTranslationResponses). No job runs that kind.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.views

import android.util.LongSparseArray
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager

internal typealias ViewUpdateTarget = AndroidContentCaptureManager

internal object ViewUpdates {
    fun applyAll(manager: ViewUpdateTarget, responses: LongSparseArray<*>) {
        val helper = Class.forName(AndroidContentCaptureManager::class.java.name + "\$ViewTranslationHelperMethods")
        helper.getDeclaredMethod("doTranslation", AndroidContentCaptureManager::class.java, LongSparseArray::class.java)
            .apply { isAccessible = true }
            .invoke(helper.getField("INSTANCE").get(null), manager, responses)
    }
}
