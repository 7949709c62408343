/*
 * Reports a long press on one indexed view through onModeHeld, passing the index fixed at
 * construction. It returns true, so the press is consumed even without a callback.
 */
package app.overlay;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {

    private final BubbleOverlay owner;

    private final int index;

    public LongClickHandler(BubbleOverlay owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        ServiceValueCallback callback = owner.onModeHeld;
        if (callback != null) {
            callback.invoke(index);
        }
        return true;
    }
}
