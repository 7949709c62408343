/*
 * Sends one encoded audio piece by wrapping it with the captured entry, settings, version and hour
 * in a TranscribeTask and running that through FolApi.retryOnExpiredAuth.
 */
package app.overlay

import android.content.Context
import app.api.DeliveryResult
import app.api.FolApi
import app.stats.LambdaDispatcher
import app.stats.RecordingEntry
import app.stats.SessionStore
import app.stats.SettingsStore

class SendFunction(
  val session: SessionStore,
  val version: String,
  val entry: RecordingEntry,
  val settings: SettingsStore,
  val context: Context,
  val hour: Int,
) : (ByteArray) -> DeliveryResult? {
  /**
   * A fresh TranscribeTask is built on each call, so one instance serves every piece and only the
   * bytes change.
   */
  override fun invoke(
    it: ByteArray
  ): DeliveryResult? =
    FolApi.retryOnExpiredAuth(
      session = session,
      versionName = version,
      accepts = LambdaDispatcher(22),
      fetch = TranscribeTask(
        entry,
        settings,
        context,
        it,
        version,
        hour,
      ),
    ) as DeliveryResult?
}
