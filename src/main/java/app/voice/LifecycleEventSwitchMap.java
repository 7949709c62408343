/*
 * Maps Lifecycle.Event ordinals to switch case numbers: ON_STOP to 1 and ON_RESUME to 2. Every
 * other event keeps the array default of 0.
 */
package app.voice;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap
{
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    
    static {
        // Sized by the number of events, so every ordinal is a valid index.
        final int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
