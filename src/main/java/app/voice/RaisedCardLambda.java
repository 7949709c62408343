/*
 * Restart block for DictationUtils.raisedCard. It keeps the modifier, raised flag, padding,
 * content lambda and the two int flag words from the first call, and replays them on each invoke
 * with the Composer it receives. changed and defaults are set once at construction and never
 * updated, so every replay starts from the same base values.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import androidx.compose.runtime.internal.ComposableLambda;
import app.dictation.DictationUtils;

public final class RaisedCardLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean raised;
    public final float padding;
    /**
     * Passed through to raisedCard unchanged; this class never invokes it itself.
     */
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public RaisedCardLambda(androidx.compose.ui.Modifier modifier, boolean raised, float padding, ComposableLambda content, int changed, int defaults) {
        this.modifier = modifier;
        this.raised = raised;
        this.padding = padding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * changedArg is only type-checked. changed goes on with bit 0 set, so 6 becomes 7, while
     * defaults passes through unchanged.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        DictationUtils.raisedCard(this.modifier, this.raised, this.padding, this.content, composer, updateChangedFlags(this.changed | 1), this.defaults);
        return kotlin.Unit.INSTANCE;
    }

}
