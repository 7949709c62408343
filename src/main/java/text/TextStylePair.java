package text;

import androidx.compose.runtime.MutableState;

import emojicompat.DefaultImpl;

/**
 * Pairs a mutable style state with an EmojiCompat status (DefaultImpl). The fields are final, but the states they
 * refer to can change.
 */
public final class TextStylePair
{
    public final MutableState style;
    public final DefaultImpl decoration;
    
    public TextStylePair(final MutableState style, final DefaultImpl decoration) {
        this.style = style;
        this.decoration = decoration;
    }
}
