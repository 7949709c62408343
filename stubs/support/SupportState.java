// `support.SupportState(kind, flag)` stands for ui-text's internal EmojiCompatStatus DefaultImpl: its load state (`value`) and the factory of that state (`create()`, getFontLoadState).
package support;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class SupportState {
    public final int kind;
    public final boolean flag;
    public State<Boolean> value;

    public SupportState(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** a font-load state, false until EmojiCompat reports its fonts loaded */
    public State<Boolean> create() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
