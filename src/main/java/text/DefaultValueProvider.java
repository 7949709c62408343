package text;

import androidx.compose.runtime.State;

/**
 * Constant State. getValue always returns the boolean given at construction, boxed.
 */
public final class DefaultValueProvider implements State
{
    public final boolean value;
    
    public DefaultValueProvider(final boolean value) {
        this.value = value;
    }
    
    @Override
    public final Object getValue() {
        return this.value;
    }
}
