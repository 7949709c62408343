/*
 * Replays one LabeledChip call for Compose. The chip's resource id, text, enabled and checked
 * flags and click callback are fixed at construction, and invoke adds only the composer it is
 * handed.
 */
package app.voice;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.extras.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls LabeledChip with the values captured at construction. changedBits goes through updateChangedFlags
 * with its lowest bit forced on, while defaultBits is passed through unchanged.
 */
public final class LabeledChipLambda implements Function2 {
    public final int resId;
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final Function0 onClick;
    public final int changedBits;
    /**
     * Never altered, unlike changedBits; for example, defaultBits 2 reaches LabeledChip as 2.
     */
    public final int defaultBits;

    public LabeledChipLambda(int resId, String text, boolean enabled, boolean checked, Function0 onClick, int changedBits, int defaultBits) {
        this.resId = resId;
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The OR with 1 always sets the lowest bit before the value goes to updateChangedFlags. The int from
        // changedArg is unboxed and then ignored.
        int changed = updateChangedFlags(this.changedBits | 1);
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // changed and defaultBits go in that order after the composer. Both are ints, so swapping
        // them would still compile but pass the wrong mask in each place.
        ComposeHelpersKt.LabeledChip(this.resId, this.text, this.enabled, this.checked, this.onClick, composer, changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
