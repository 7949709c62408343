// `runtime.ChangeList` stands for Compose's internal RememberManager: its side-effect list and forgetting(anchor, index, priority, endRelativeAfter).
package runtime;

import java.util.ArrayList;

public abstract class ChangeList {
    public final ArrayList<Object> effects = new ArrayList<>();

    public abstract void record(Object anchor, int nodeIndex, int priority, int endRelativeAfter);
}
