package text;

import platform.Availability;

import support.SupportState;

public final class DefaultOptions
{
    public static final SupportState defaultOptions;
    
    static {
        final SupportState state = new SupportState(6, false);
        // The value is created only when Availability reports true; otherwise it stays null, and
        // readers must handle that.
        state.value = (Availability.isAvailable() ? state.create() : null);
        defaultOptions = state;
    }
}
