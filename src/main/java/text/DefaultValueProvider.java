package text;

import runtime.ValueState;

/**
 * Constant ValueState. getValue always returns the boolean given at construction, boxed.
 */
public final class DefaultValueProvider implements ValueState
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
