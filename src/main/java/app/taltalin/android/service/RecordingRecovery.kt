/*
 * Keeps one notification in step with the recordings listPending returns for the signed-in
 * account. It is cancelled when none are left and is posted or replaced otherwise, and a tap opens
 * the app's launch screen.
 */
package app.taltalin.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import app.stats.RecordingStore
import app.stats.SessionStore
import app.taltalin.android.R

/**
 * Brings kept recordings back to the user: while the signed-in account has recordings that were
 * not sent, a notification says so and opens the app, whose Unsent panel sends or discards them.
 */
object RecordingRecovery {
    private const val CHANNEL = "unsent"
    /**
     * A fixed id, so each call replaces or cancels the same notification rather than adding
     * another.
     */
    private const val NOTIFICATION_ID = 2

    /**
     * Shows, updates or removes the "not sent" notification to match the kept recordings; called
     * when a recording was kept (Android stopped it, or it could not be sent) or sent.
     */
    @JvmStatic
    fun notifyUnsentDictations(context: Context) {
        val notifications = context.getSystemService(NotificationManager::class.java) ?: return
        val pending = RecordingStore(context).listPending(SessionStore(context).getEmail())
        // Sending the last kept recording lands here and clears the notification.
        if (pending.isEmpty()) {
            notifications.cancel(NOTIFICATION_ID)
            return
        }
        // The channel is created on every call before notify; creating an existing channel again
        // leaves the user's settings for it alone.
        notifications.createNotificationChannel(
            NotificationChannel(CHANNEL, "Unsent dictations", NotificationManager.IMPORTANCE_DEFAULT),
        )
        // No launch intent leaves the notification without a tap action. FLAG_UPDATE_CURRENT
        // refreshes the existing pending intent with request code 0.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // For example, one recording gives "A dictation was not sent" and three give "3 dictations
        // were not sent".
        val notification = Notification.Builder(context, CHANNEL)
            .setContentTitle(
                if (pending.size == 1) "A dictation was not sent" else "${pending.size} dictations were not sent",
            )
            .setContentText("It is kept on this phone. Open Fol to send it.")
            .setSmallIcon(R.drawable.tile)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // Without the notification permission nothing shows; the Unsent panel still lists them.
        runCatching { notifications.notify(NOTIFICATION_ID, notification) }
    }
}

/** The form the app's screens call. */
fun Context.notifyUnsentDictations() = RecordingRecovery.notifyUnsentDictations(this)
