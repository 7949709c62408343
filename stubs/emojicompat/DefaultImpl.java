// `DefaultImpl` stands for ui-text's internal androidx.compose.ui.text.platform.DefaultImpl (EmojiCompatStatus's
// delegate, package-private): its load state (`loadState`) and the factory of that state (`getFontLoadState()`). The
// copy builds it as `new DefaultImpl(6, false)`, arguments the real constructor does not take; they are only kept.
package emojicompat;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class DefaultImpl {
    public final int kind;
    public final boolean flag;
    public State<Boolean> loadState;

    public DefaultImpl(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** a font-load state, false until EmojiCompat reports its fonts loaded */
    public State<Boolean> getFontLoadState() {
        // A new state that stays false; ui-text's is true once EmojiCompat has loaded.
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
