// `nodes.Applier` stands for androidx.compose.runtime.Applier as the operations copy uses it (current()), and the kind-dispatched object app/locale/Defaults builds with `new Applier(3)`.
package nodes;

public class Applier {
    public final int kind;

    public Applier(int kind) {
        this.kind = kind;
    }

    /** Applier.current: the node being applied to; a stand-in has none. */
    public Object current() {
        return null;
    }
}
