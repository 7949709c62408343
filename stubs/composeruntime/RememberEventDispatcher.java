// `RememberEventDispatcher` stands for Compose's internal CompositionImpl.RememberEventDispatcher, the RememberManager
// the operations copy is handed: its side-effect list (sideEffect inlined) and forgetting(instance, endRelativeOrder,
// priority, endRelativeAfter).
package composeruntime;

import java.util.ArrayList;

public abstract class RememberEventDispatcher {
    public final ArrayList<Object> sideEffects = new ArrayList<>();

    public abstract void forgetting(Object instance, int endRelativeOrder, int priority, int endRelativeAfter);
}
