/*
 * Keeps the signed-in session in private shared preferences. saveTokens encrypts the access and
 * refresh tokens through DictationUtils and stores them with the email, and decrypt reverses this
 * with AES-GCM and the key from DictationUtils. hasValidAccess counts the session as valid only
 * when the stored access token still decrypts.
 */
package app.stats

import android.content.Context
import android.util.Base64
import app.dictation.DictationUtils
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class SessionStore(context: Context) {
    @JvmField
    val prefs = context.applicationContext.getSharedPreferences("fol.session", Context.MODE_PRIVATE)

    fun hasValidAccess(): Boolean {
        if (!prefs.contains("access")) return false
        // A stored access token that no longer decrypts clears the whole session.
        if (decrypt("access") != null) return true
        prefs.edit().clear().commit()
        return false
    }

    fun getEmail(): String? = prefs.getString("email", null)

    fun saveTokens(access: String, refresh: String?, email: String?) {
        val encryptedAccess = DictationUtils.encryptString(access)
        val encryptedRefresh = refresh?.let(DictationUtils::encryptString)
        // If the access token can't be encrypted, the whole session is wiped instead of being
        // saved.
        if (encryptedAccess == null) {
            prefs.edit().clear().commit()
            return
        }
        // A null refresh token or email is passed as null, which SharedPreferences treats as
        // removing that key.
        prefs.edit().putString("access", encryptedAccess).putString("refresh", encryptedRefresh).putString("email", email).commit()
    }

    // Values are stored as base64(iv):base64(ciphertext); returns null when missing or unreadable.
    fun decrypt(name: String): String? {
        val encoded = prefs.getString(name, null) ?: return null
        return runCatching {
            val parts = encoded.split(":")
            if (parts.size != 2) return null
            val iv = Base64.decode(parts[0], Base64.NO_WRAP)
            // Any IV length other than 12 bytes, a value without exactly one colon, or a failed
            // tag check returns null.
            if (iv.size != 12) return null
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, DictationUtils.getOrCreateSecretKey(), GCMParameterSpec(128, iv))
            String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), Charsets.UTF_8)
        }.getOrNull()
    }
}
