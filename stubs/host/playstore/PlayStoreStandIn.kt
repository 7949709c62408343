// Stand-in for the Play Store's side of Play Core's in-app updates, for the tests and the start
// command: a Robolectric shadow of AppUpdateManagerFactory that hands out Play Core's own
// FakeAppUpdateManager. The store offers no update unless a test calls offerUpdate.
// Use: @Config(shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.PACKAGE]).
package playstore

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(AppUpdateManagerFactory::class)
class PlayStoreStandIn {
    companion object {
        const val PACKAGE = "com.google.android.play.core.appupdate"

        @Volatile private var offered: Int? = null

        /** From now on the store offers build [versionCode]. */
        fun offerUpdate(versionCode: Int) {
            offered = versionCode
        }

        /** Back to no update. */
        fun reset() {
            offered = null
        }

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply {
            val version = offered
            if (version != null) setUpdateAvailable(version) else setUpdateNotAvailable()
        }
    }
}
