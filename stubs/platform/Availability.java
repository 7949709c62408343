// `platform.Availability.isAvailable()` = androidx.emoji2.text.EmojiCompat.isConfigured().
package platform;

import androidx.emoji2.text.EmojiCompat;

public final class Availability {
    private Availability() {}

    public static boolean isAvailable() {
        return EmojiCompat.isConfigured();
    }
}
