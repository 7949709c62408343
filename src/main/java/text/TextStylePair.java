package text;

import androidx.compose.runtime.MutableState;

import support.SupportState;

/**
 * Pairs a mutable style state with a support state. The fields are final, but the states they
 * refer to can change.
 */
public final class TextStylePair
{
    public final MutableState style;
    public final SupportState decoration;
    
    public TextStylePair(final MutableState style, final SupportState decoration) {
        this.style = style;
        this.decoration = decoration;
    }
}
