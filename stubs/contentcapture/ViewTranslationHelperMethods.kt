// Stand-in for Compose's AndroidContentCaptureManager.ViewTranslationHelperMethods (a private object) and its private
// doTranslation(contentCaptureManager, response): the body of the runnable SwitchRunnable's kind 1 copies (posted by
// onVirtualViewTranslationResponses), reached by reflection. No job runs that kind.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contentcapture

import android.util.LongSparseArray
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager

internal object ViewTranslationHelperMethods {
    fun doTranslation(contentCaptureManager: AndroidContentCaptureManager, response: LongSparseArray<*>) {
        val helper = Class.forName(AndroidContentCaptureManager::class.java.name + "\$ViewTranslationHelperMethods")
        // Exceptions from doTranslation arrive wrapped in InvocationTargetException here, unlike a
        // direct call.
        helper.getDeclaredMethod("doTranslation", AndroidContentCaptureManager::class.java, LongSparseArray::class.java)
            .apply { isAccessible = true }
            .invoke(helper.getField("INSTANCE").get(null), contentCaptureManager, response)
    }
}
