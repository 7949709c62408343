package text;

import androidx.emoji2.text.EmojiCompat;

import emojicompat.DefaultImpl;

public final class DefaultOptions
{
    public static final DefaultImpl defaultOptions;
    
    static {
        final DefaultImpl state = new DefaultImpl(6, false);
        // The value is created only when EmojiCompat is configured; otherwise it stays null, and
        // readers must handle that.
        state.loadState = (EmojiCompat.isConfigured() ? state.getFontLoadState() : null);
        defaultOptions = state;
    }
}
