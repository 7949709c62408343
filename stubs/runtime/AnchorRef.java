// `runtime.AnchorRef` stands for Compose's internal RememberObserverHolder (its wrapped observer, `anchor`).
package runtime;

public final class AnchorRef {
    public final Object anchor;

    public AnchorRef(Object anchor) {
        this.anchor = anchor;
    }
}
