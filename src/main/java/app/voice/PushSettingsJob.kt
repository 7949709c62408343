/*
 * Reads the session, app version and prefs from the view model on every run, so each launch sends
 * whatever is stored at that moment. The map of settings goes to ApiCall together with the version
 * and the model name. LambdaDispatcher(20) is handed to retryOnExpiredAuth beside it.
 */
package app.voice

import android.os.Build
import app.api.FolApi
import app.api.ApiCall
import app.stats.LambdaDispatcher
import app.stats.Language
import app.stats.VoiceChoice
import kotlinx.coroutines.CoroutineScope

/** Sends the stored dictation settings, together with this device's model name, through the API. */
internal class PushSettingsJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Boolean {
  override suspend fun invoke(scope: CoroutineScope): Boolean {
    val session = viewModel.session
    val appVersion = viewModel.getAppVersion()
    val settings = viewModel.prefs
    val stored = settings.prefs
    // The 8 is only a starting capacity. The map holds eight keys, or nine when translateTo is
    // added.
    val params = buildMap<String, Any>(8) {
      // Any mode other than Verbatim is sent as "clean".
      put("mode", if (settings.getVoice() == VoiceChoice.Verbatim) "verbatim" else "clean")
      put("language", settings.getLanguage().code)
      // translateTo is sent only when a target was stored; otherwise the key is left out of
      // params.
      if (stored.contains("translateTarget")) {
        // The stored code goes through Language.fromCode, and the code of the Language it returns
        // is sent rather than the raw stored string.
        put("translateTo", Language.fromCode(stored.getString("translateTarget", null)).code)
      }
      put("sentenceLines", settings.getSentenceLines())
      put("digits", settings.getDigits())
      put("lists", settings.getLists())
      put("emoji", settings.getSpokenEmoji())
      put("maskSwearing", settings.getMaskSwearing())
      put("spokenCommands", settings.getSpokenCommands())
    }
    // Falls back to "phone" when the platform reports no model name.
    val deviceName = Build.MODEL ?: "phone"
    // The result is cast to Boolean, so any other result type throws ClassCastException.
    return FolApi.retryOnExpiredAuth(session, appVersion, LambdaDispatcher(20), ApiCall(params, appVersion, deviceName)) as Boolean
  }
}
